/*
 * Keeps a shared analog flag in step with a checkbox in the search dialog. It also makes the two
 * boxes exclusive: checking analog unchecks the digital box, while unchecking analog leaves
 * digital untouched.
 */
package app.purchase;

import android.widget.CompoundButton;

import databinding.DialogHuawfacesSearchBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class AnalogCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BooleanRef valChkAnalog;
    public final DialogHuawfacesSearchBinding dialogBinding;

    public AnalogCheckListener(BooleanRef valChkAnalog, DialogHuawfacesSearchBinding dialogBinding) {
        this.valChkAnalog = valChkAnalog;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        valChkAnalog.element = isChecked;
        // This branch runs only when the box became checked, so isChecked is true here and
        // setChecked receives false.
        if (valChkAnalog.element) {
            dialogBinding.chkBtnDigitalHw.setChecked(!isChecked);
        }
    }
}
