/*
 * Gives typed fields for the views of the install-method bottom sheet. inflate builds the layout
 * with no parent and passes the result to bind. bind casts the root to LinearLayout and finds each
 * child once by id. The caller then attaches getRoot() to the sheet.
 */
package com.welvorix.amazfitwatchface.miband6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.bottomsheet_choose_install_method, written by hand: the build has no binding generator. */
public final class BottomsheetChooseInstallMethodBinding {
    public final LinearLayout root;
    public final Button btnNewMethod;
    public final Button btnOldMethod;
    public final CheckBox chkRememberMethod;
    public final TextView tvAndroid12Notice;

    public BottomsheetChooseInstallMethodBinding(LinearLayout root, Button btnNewMethod, Button btnOldMethod, CheckBox chkRememberMethod, TextView tvAndroid12Notice) {
        this.root = root;
        this.btnNewMethod = btnNewMethod;
        this.btnOldMethod = btnOldMethod;
        this.chkRememberMethod = chkRememberMethod;
        this.tvAndroid12Notice = tvAndroid12Notice;
    }

    /**
     * With a null parent and attachToRoot false, the root's layout params are not resolved against
     * any container, so the caller must add the root itself.
     */
    public static BottomsheetChooseInstallMethodBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.bottomsheet_choose_install_method, null, false));
    }

    public static BottomsheetChooseInstallMethodBinding bind(View view) {
        // Each findViewById result is cast to its parameter's type, so a view of another type
        // throws ClassCastException here. An id the layout lacks leaves its field null.
        return new BottomsheetChooseInstallMethodBinding((LinearLayout) view, view.findViewById(R.id.btn_new_method), view.findViewById(R.id.btn_old_method), view.findViewById(R.id.chk_remember_method), view.findViewById(R.id.tv_android12_notice));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
