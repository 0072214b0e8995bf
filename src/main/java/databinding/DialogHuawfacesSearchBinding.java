/*
 * Holds the views of the face search dialog: a search field, two check boxes and the OK and Cancel
 * buttons. inflate builds the layout detached, and bind casts the root to LinearLayout and finds
 * the five children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.dialog_huawfaces_search, written by hand: the build has no binding generator. */
public final class DialogHuawfacesSearchBinding {
    public final LinearLayout root;
    public final Button btnCancel;
    public final Button btnOk;
    /**
     * These two are CheckBox, so callers can read and set their checked state directly.
     */
    public final CheckBox chkBtnAnalogHw;
    public final CheckBox chkBtnDigitalHw;
    public final EditText edtSearchHuawei;

    /**
     * The two CheckBox parameters share a type, so their argument order alone decides which field
     * holds the analog box and which holds the digital one.
     */
    public DialogHuawfacesSearchBinding(LinearLayout root, Button btnCancel, Button btnOk, CheckBox chkBtnAnalogHw, CheckBox chkBtnDigitalHw, EditText edtSearchHuawei) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.chkBtnAnalogHw = chkBtnAnalogHw;
        this.chkBtnDigitalHw = chkBtnDigitalHw;
        this.edtSearchHuawei = edtSearchHuawei;
    }

    public static DialogHuawfacesSearchBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_huawfaces_search, null, false));
    }

    public static DialogHuawfacesSearchBinding bind(View view) {
        // A child whose type differs from its field throws ClassCastException here, and a missing
        // id leaves that field null.
        return new DialogHuawfacesSearchBinding((LinearLayout) view, view.findViewById(R.id.btn_cancel), view.findViewById(R.id.btn_ok), view.findViewById(R.id.chk_btn_analog_hw), view.findViewById(R.id.chk_btn_digital_hw), view.findViewById(R.id.edt_search_huawei));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
