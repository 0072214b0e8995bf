/*
 * Typed access to the views of the old-version install dialog: two buttons and two text views.
 * inflate builds the layout detached, and bind casts its root to LinearLayout and finds each child
 * by id.
 */
package com.welvorix.amazfitwatchface.miband6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.dialog_zepp_old_version_install, written by hand: the build has no binding generator. */
public final class DialogZeppOldVersionInstallBinding {
    public final LinearLayout root;
    public final Button btnIgnore;
    public final Button btnOk;
    public final TextView tvLinkZeppServer1;
    public final TextView tvLinkZeppServer2;

    /**
     * tvLinkZeppServer1 and tvLinkZeppServer2 share a type, so their argument order alone decides
     * which field holds which view.
     */
    public DialogZeppOldVersionInstallBinding(LinearLayout root, Button btnIgnore, Button btnOk, TextView tvLinkZeppServer1, TextView tvLinkZeppServer2) {
        this.root = root;
        this.btnIgnore = btnIgnore;
        this.btnOk = btnOk;
        this.tvLinkZeppServer1 = tvLinkZeppServer1;
        this.tvLinkZeppServer2 = tvLinkZeppServer2;
    }

    public static DialogZeppOldVersionInstallBinding inflate(LayoutInflater inflater) {
        // The root comes back unattached, so the caller places it in the dialog.
        return bind(inflater.inflate(R.layout.dialog_zepp_old_version_install, null, false));
    }

    public static DialogZeppOldVersionInstallBinding bind(View view) {
        // A child of a different type than its field throws ClassCastException at this point, and
        // a missing id leaves that field null.
        return new DialogZeppOldVersionInstallBinding((LinearLayout) view, view.findViewById(R.id.btn_ignore), view.findViewById(R.id.btn_ok), view.findViewById(R.id.tv_link_zepp_server_1), view.findViewById(R.id.tv_link_zepp_server_2));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
