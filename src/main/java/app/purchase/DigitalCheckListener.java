/*
 * Keeps a shared digital flag in step with a checkbox in the search dialog. Checking digital
 * unchecks the analog box; unchecking digital leaves analog as it is.
 */
package app.purchase;

import android.widget.CompoundButton;

import databinding.DialogHuawfacesSearchBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class DigitalCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BooleanRef valChkDigital;
    public final DialogHuawfacesSearchBinding dialogBinding;

    public DigitalCheckListener(BooleanRef valChkDigital, DialogHuawfacesSearchBinding dialogBinding) {
        this.valChkDigital = valChkDigital;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        valChkDigital.element = isChecked;
        // This branch is reached only when isChecked is true, so the analog box is always set to
        // false.
        if (valChkDigital.element) {
            dialogBinding.chkBtnAnalogHw.setChecked(!isChecked);
        }
    }
}
