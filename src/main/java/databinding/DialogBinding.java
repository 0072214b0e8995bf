package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.dialog_huawfaces_search, written by hand: the build has no binding generator. MainActivity knows it as app.binding.DialogHuawfacesSearchBinding. */
public final class DialogBinding {
    public final LinearLayout root;
    public final Button btnCancel;
    public final Button btnOk;
    public final CheckBox chkBtnAnalogHw;
    public final CheckBox chkBtnDigitalHw;
    public final EditText edtSearchHuawei;

    public DialogBinding(LinearLayout root, Button btnCancel, Button btnOk, CheckBox chkBtnAnalogHw, CheckBox chkBtnDigitalHw, EditText edtSearchHuawei) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.chkBtnAnalogHw = chkBtnAnalogHw;
        this.chkBtnDigitalHw = chkBtnDigitalHw;
        this.edtSearchHuawei = edtSearchHuawei;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_huawfaces_search, null, false));
    }

    public static DialogBinding bind(View view) {
        return new DialogBinding((LinearLayout) view, view.findViewById(R.id.btn_cancel), view.findViewById(R.id.btn_ok), view.findViewById(R.id.chk_btn_analog_hw), view.findViewById(R.id.chk_btn_digital_hw), view.findViewById(R.id.edt_search_huawei));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
