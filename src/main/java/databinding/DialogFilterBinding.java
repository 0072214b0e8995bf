/*
 * Typed access to the views of the filter dialog: two buttons, eight feature toggles, a search
 * field and a language spinner. inflate builds the layout with no parent and passes it to bind.
 * bind casts the root to LinearLayout and resolves the twelve children by id in the same order as
 * the constructor's parameters.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.dialog_filter, written by hand: the build has no binding generator. */
public final class DialogFilterBinding {
    public final LinearLayout root;
    public final Button btnCancel;
    public final Button btnOk;
    /**
     * The chk fields are typed TextView, so callers reach only TextView members through them
     * unless they cast further.
     */
    public final TextView chkBtnAnalog;
    public final TextView chkBtnDigital;
    public final TextView chkCalories;
    public final TextView chkDate;
    public final TextView chkDistance;
    public final TextView chkPulse;
    public final TextView chkSeconds;
    public final TextView chkStepCount;
    public final EditText edtSearch;
    public final Spinner spinnerLanguage;

    /**
     * Eight TextView parameters come in a row, so only their order links each view to its field,
     * and a swap would still compile.
     */
    public DialogFilterBinding(LinearLayout root, Button btnCancel, Button btnOk, TextView chkBtnAnalog, TextView chkBtnDigital, TextView chkCalories, TextView chkDate, TextView chkDistance, TextView chkPulse, TextView chkSeconds, TextView chkStepCount, EditText edtSearch, Spinner spinnerLanguage) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.chkBtnAnalog = chkBtnAnalog;
        this.chkBtnDigital = chkBtnDigital;
        this.chkCalories = chkCalories;
        this.chkDate = chkDate;
        this.chkDistance = chkDistance;
        this.chkPulse = chkPulse;
        this.chkSeconds = chkSeconds;
        this.chkStepCount = chkStepCount;
        this.edtSearch = edtSearch;
        this.spinnerLanguage = spinnerLanguage;
    }

    public static DialogFilterBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached, so the caller places it in the dialog.
        return bind(inflater.inflate(R.layout.dialog_filter, null, false));
    }

    public static DialogFilterBinding bind(View view) {
        // Each result is cast to its parameter's type here, so a mismatch throws
        // ClassCastException, and an id the layout lacks gives a null field.
        return new DialogFilterBinding((LinearLayout) view, view.findViewById(R.id.btn_cancel), view.findViewById(R.id.btn_ok), view.findViewById(R.id.chk_btn_analog), view.findViewById(R.id.chk_btn_digital), view.findViewById(R.id.chk_calories), view.findViewById(R.id.chk_date), view.findViewById(R.id.chk_distance), view.findViewById(R.id.chk_pulse), view.findViewById(R.id.chk_seconds), view.findViewById(R.id.chk_step_count), view.findViewById(R.id.edt_search), view.findViewById(R.id.spinner_language));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
