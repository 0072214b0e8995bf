package net.lorralin

import okhttp3.internal.concurrent.Task
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings

class SettingsAckTask(name: String, private val reader: Http2Connection.ReaderRunnable, private val peerSettings: Settings) : Task(name, true) {
  // When false, the new settings are merged into the previous peer settings
  private val clearPrevious = false

  override fun runOnce(): Long {
    // The reader takes the writer lock before the connection lock, so no other frame is written
    // between applying the new settings and acknowledging them; it then moves every open stream's
    // send window by the change in the initial window size.
    reader.applyAndAckSettings(clearPrevious, peerSettings)
    return -1L
  }
}
