package app.purchase;

import android.widget.CompoundButton;

import databinding.DialogHuawfacesSearchBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Keeps the digital flag in step with the checkbox and makes digital and analog mutually
 * exclusive.
 */
public final class DigitalCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BooleanRef valChkDigital;
    public final DialogHuawfacesSearchBinding dialogBinding;

    public DigitalCheckListener(BooleanRef booleanRef, DialogHuawfacesSearchBinding dialogBinding2) {
        this.valChkDigital = booleanRef;
        this.dialogBinding = dialogBinding2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BooleanRef booleanRef = this.valChkDigital;
        DialogHuawfacesSearchBinding dialogBinding2 = this.dialogBinding;
        booleanRef.element = isChecked;
        // Only a check clears analog; unchecking leaves both off, so neither type may be selected.
        if (booleanRef.element) {
            dialogBinding2.chkBtnAnalogHw.setChecked(!isChecked);
        }
    }
}
