/*
 * Handles taps in one of two modes, chosen by kind. For kind 0, target is a DirectInstallSheet:
 * the sheet switches to its progress view, the downloaded watch face file is read into memory, and
 * its bytes and the connected device go to the sheet's Bluetooth handler, which runs
 * handlePeripheral in a coroutine. For any other kind, target is a Context and a video is opened.
 * For kind 0 the screen event is logged even when no device is connected or the file is missing.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import video.VideoIdProvider
import com.welvorix.amazfitwatchface.miband6.R
import prefs.ConfigStore
import app.util.AppUtils
import bluetooth.handlePeripheral
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.launch

class ClickListener(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val sheet = target as DirectInstallSheet
                val fadeIn: Animation = AnimationUtils.loadAnimation(sheet.requireContext(), R.anim.fade_in)
                fadeIn.fillAfter = true
                sheet.binding.fadeView.startAnimation(fadeIn)
                sheet.binding.installButton.visibility = View.GONE
                sheet.binding.progressView.visibility = View.VISIBLE
                sheet.connectedDevice?.let { device ->
                    val watchFaceDir = File(sheet.context?.filesDir, "watchface")
                    if (!watchFaceDir.exists()) {
                        watchFaceDir.mkdir()
                    }
                    val watchFaceFile = File(
                        watchFaceDir,
                        ConfigStore.getString("DOWNLOADED_WF_FILE_NAME")
                    )
                    if (watchFaceFile.exists().not()) {
                        Log.e("devlog", "**** Watch face file NOT FOUND ***")
                        // This returns only from the let block, so the analytics call after it
                        // still runs.
                        return@let
                    }
                    Log.i("devlog", "Watch face exit: ${watchFaceFile.path}")
                    val stream = BufferedInputStream(FileInputStream(watchFaceFile))
                    // The starting capacity is at least 8192 bytes. available() only estimates how
                    // many bytes can be read without blocking, so the buffer may still grow.
                    val buffer = ByteArrayOutputStream(maxOf(8192, stream.available()))
                    val chunk = ByteArray(8192)
                    var total = 0L
                    // The file is closed however the reading ends.
                    stream.use {
                        while (true) {
                            val read = stream.read(chunk)
                            // read returns -1 at end of stream, and a zero return also ends the
                            // loop here.
                            if (read <= 0) {
                                break
                            }
                            buffer.write(chunk, 0, read)
                            total += read.toLong()
                            // Refuse files larger than 8 MiB
                            if (total > 8388608L) {
                                throw IOException("Too much data to read into memory. Got already $total")
                            }
                        }
                    }
                    val fileInByte = buffer.toByteArray()
                    // firmware and mPeripheral are set before the launch so handlePeripheral sees
                    // both.
                    sheet.bluetoothHandler.apply {
                        firmware = fileInByte
                        mPeripheral = device
                        Log.e("devlog", ">>>> handlePeripheral ${device.address}")
                        scope.launch { handlePeripheral() }
                    }
                }
                AppUtils.logScreenEvent(sheet.getAnalytics(), "direct_sync")
            }

            else -> {
                val context = target as Context
                val videoId = VideoIdProvider.getVideoId()
                val videoUrl = "https://youtu.be/$videoId"
                // The app-scheme intent is tried first. If no activity handles it, the
                // ActivityNotFoundException sends the plain https link instead, which a browser
                // can open.
                val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
                try {
                    context.startActivity(appIntent)
                } catch (ex: ActivityNotFoundException) {
                    context.startActivity(webIntent)
                }
            }
        }
    }
}
