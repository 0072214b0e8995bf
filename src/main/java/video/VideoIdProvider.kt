package video

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.welvorix.amazfitwatchface.miband6.R

/**
 * The install guide: its video (none is published for this flavour, so the links to it stay
 * hidden where the screens check), the guide prompt, and the storage permission request step.
 */
object VideoIdProvider {
    /** The guide video's YouTube id, "" when there is none. */
    @JvmStatic
    fun getVideoId(): String = ""

    /** Runs the permission request (the request itself is the screen's launcher). */
    @JvmStatic
    fun requestPermissions(context: Context, request: () -> Unit) = request()

    /** Tells the user how a face gets onto the watch; OK goes on with onConfirm. */
    @JvmStatic
    fun showInstallGuide(activity: Activity, onConfirm: () -> Unit) {
        // OK is the only button. Closing the dialog any other way never runs onConfirm.
        AlertDialog.Builder(activity)
            .setMessage(R.string.install_guide)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
            .show()
    }
}
