/*
 * Holds the views of the dialog where a user picks a current face to replace with a new one.
 * inflate creates the layout without a parent and hands its root to bind. bind casts that root to
 * LinearLayout and looks up the five children by id.
 */
package com.welvorix.amazfitwatchface.miband6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.dialog_choose_face_to_replace, written by hand: the build has no binding generator. */
public final class DialogChooseFaceToReplaceBinding {
    public final LinearLayout root;
    public final Button btnReplace;
    public final ImageView ivFaceToOverride;
    public final ImageView ivNewFace;
    public final RecyclerView rvCurrentFace;
    public final TextView tvDescriptionChooseFile;

    /**
     * The two ImageView parameters sit next to each other and share a type, so passing them in
     * swapped order compiles without error but fills the wrong fields.
     */
    public DialogChooseFaceToReplaceBinding(LinearLayout root, Button btnReplace, ImageView ivFaceToOverride, ImageView ivNewFace, RecyclerView rvCurrentFace, TextView tvDescriptionChooseFile) {
        this.root = root;
        this.btnReplace = btnReplace;
        this.ivFaceToOverride = ivFaceToOverride;
        this.ivNewFace = ivNewFace;
        this.rvCurrentFace = rvCurrentFace;
        this.tvDescriptionChooseFile = tvDescriptionChooseFile;
    }

    public static DialogChooseFaceToReplaceBinding inflate(LayoutInflater inflater) {
        // Nothing is attached here, so the caller decides where the root goes, for example as a
        // dialog's content view.
        return bind(inflater.inflate(R.layout.dialog_choose_face_to_replace, null, false));
    }

    public static DialogChooseFaceToReplaceBinding bind(View view) {
        // The cast to each parameter type happens in this call. A child whose view type differs
        // from its field throws ClassCastException, and a missing id gives a null field.
        return new DialogChooseFaceToReplaceBinding((LinearLayout) view, view.findViewById(R.id.btn_replace), view.findViewById(R.id.iv_face_to_override), view.findViewById(R.id.iv_new_face), view.findViewById(R.id.rv_current_face), view.findViewById(R.id.tv_description_choose_file));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
