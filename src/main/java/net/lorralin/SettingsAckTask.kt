package net.lorralin

import net.concurrent.Task
import java.io.IOException

class SettingsAckTask(name: String, private val reader: Http2Connection.Reader, private val peerSettings: Settings) : Task(name, true) {
  // When false, the new settings are merged into the previous peer settings
  private val clearPrevious = false

  override fun runOnce(): Long {
    val connection = reader.connection
    var peerSettings = peerSettings
    var delta = 0L
    var streamsToNotify: Array<Http2Stream>? = null
    // The writer lock is taken before the connection lock. No other frame is written between
    // applying the new settings and acknowledging them.
    synchronized(connection.writer) {
      synchronized(connection) {
        val previousPeerSettings = connection.peerSettings
        peerSettings = if (!clearPrevious) {
          val tempSettings = Settings()
          tempSettings.merge(previousPeerSettings)
          tempSettings.merge(peerSettings)
          tempSettings
        } else
          peerSettings
        connection.peerSettings = peerSettings
        // For example, going from 65535 to 32768 gives a delta of -32767, which shrinks every open
        // stream's window.
        delta = peerSettings.initialWindowSize().toLong() - previousPeerSettings.initialWindowSize()
        if (delta != 0L && !connection.streams.isEmpty()) {
          streamsToNotify = connection.streams.values.toTypedArray()
        }
        connection.taskRunner.execute(ApplyPeerSettingsTask("${connection.connectionName} onSettings", reader, peerSettings), 0)
      }
      try {
        connection.writer.applyAndAckSettings(peerSettings)
      } catch (e: IOException) {
        connection.failConnection(e)
      }
    }

    // Waiting writers are woken only when the window grows.
    streamsToNotify?.forEach {
        synchronized(it) {
          it.bytesLeftInWriteWindow += delta
          if (delta > 0) {
            it.notifyAll()
          }
        }
    }
    return -1L
  }
}
