/*
 * Handles clicks for the face detail screen with one listener whose integer action picks the
 * behaviour. The restore branch builds a title-less custom dialog from the fragment's context,
 * wires its OK button to RestoreDefaultClickListener and its Cancel button to
 * DialogDismissListener, then shows it. The video branch builds an intent for the YouTube app
 * scheme and a web-link intent from the same id, and starts the web one only if no app handles the
 * first.
 */
package app.detail

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import app.ui2.RestoreDefaultClickListener
import app.purchase.DialogDismissListener
import video.VideoIdProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment

/**
 * Dispatches on action: 1 dismisses a BottomSheetDialog, 0 opens the restore-default dialog, and
 * any other value opens a video; target must match the type each branch casts to.
 */
class DetailClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            DIALOG_CANCEL -> (target as BottomSheetDialog).dismiss()
            RESTORE_DEFAULT -> {
                val fragment = target as FaceDetailFragment
                val context = fragment.requireContext()
                val dialog = Dialog(context, R.style.AlertDialogCustom)
                // Must come before setContentView, because Android rejects window feature requests
                // once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_restore_default_wf)
                // The layout must contain btn_ok and btn_cancel as TextViews; otherwise the cast
                // or a null lookup throws here.
                val btnOK = dialog.findViewById<View>(R.id.btn_ok) as TextView
                val btnCancel = dialog.findViewById<View>(R.id.btn_cancel) as TextView
                btnOK.setOnClickListener(
                    RestoreDefaultClickListener(dialog, context)
                )
                btnCancel.setOnClickListener(DialogDismissListener(dialog, 1))
                dialog.show()
            }
            else -> { // watch video
                // Here target must be a Context, not the fragment used by the restore branch, or
                // this cast throws.
                val context = target as Context
                val videoId = VideoIdProvider.getVideoId()
                val appIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
                val webIntent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://youtu.be/$videoId")
                    )
                // A device without a handler for the vnd.youtube scheme throws
                // ActivityNotFoundException, which sends the user to the youtu.be link instead.
                try {
                    context.startActivity(appIntent)
                } catch (ex: ActivityNotFoundException) {
                    context.startActivity(webIntent)
                }
            }
        }
    }

    /**
     * The constants are private, and any action other than 0 or 1, such as 2, falls through to the
     * video branch.
     */
    companion object {
        private const val DIALOG_CANCEL = 1
        private const val RESTORE_DEFAULT = 0
    }
}
