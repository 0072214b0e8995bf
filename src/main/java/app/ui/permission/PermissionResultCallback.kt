/*
 * Serves two unrelated callback roles, chosen by what owner holds: a permission-request result
 * handler, where owner must be a FaceDetailFragment, and a task continuation, where owner must be
 * a TaskCompletionSource. Using a role with the wrong owner type throws ClassCastException.
 */
package app.ui.permission

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.detail.PermissionDeniedAction
import java.util.Objects
import app.ui2.DismissClickListener

class PermissionResultCallback(val owner: Any?) :
    Continuation<Any?, Any?>, ActivityResultCallback<Map<String, Boolean>> {

    /**
     * When every requested permission is granted the fragment continues with its location and
     * Bluetooth flow; an empty map counts as granted because all() is true on no entries.
     * Otherwise it shows an explanation dialog whose OK button gets a listener holding both the
     * dialog and a PermissionDeniedAction.
     */
    override fun onActivityResult(permissions: Map<String, Boolean>) {
        val fragment = owner as FaceDetailFragment
        val allGranted = permissions.entries.all { it.value }
        if (allGranted) {
            fragment.ensureLocationThenBluetooth()
            return
        }

        val context = fragment.requireContext()
        val permissionDeniedAction = PermissionDeniedAction(fragment)
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_explain, null, false)
        val okButton = view.findViewById<View>(R.id.btn_ok) as Button
        builder.setView(view)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // Overrides the builder's setCancelable(true), so back presses and outside touches cannot
        // close the dialog and only the OK button's listener acts on it.
        dialog.setCancelable(false)
        okButton.setOnClickListener(DismissClickListener(permissionDeniedAction, dialog))
        dialog.show()
    }

    /**
     * Copies the task's outcome onto the completion source: its result on success, otherwise its
     * exception. A failed task with no exception, such as a cancelled one, makes requireNonNull
     * throw NullPointerException. Always returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val tcs = owner as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            tcs.setResult(task.result)
        } else {
            val exception = Objects.requireNonNull<Exception>(task.exception)
            tcs.setException(exception)
        }
        return null
    }
}
