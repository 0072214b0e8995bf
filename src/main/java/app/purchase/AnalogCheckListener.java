package app.purchase;

import android.widget.CompoundButton;

import databinding.DialogHuawfacesSearchBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Mirror of the digital listener: checking analog unchecks digital, and unchecking leaves both
 * off.
 */
public final class AnalogCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BooleanRef valChkAnalog;
    public final DialogHuawfacesSearchBinding dialogBinding;

    public AnalogCheckListener(BooleanRef booleanRef, DialogHuawfacesSearchBinding dialogBinding2) {
        this.valChkAnalog = booleanRef;
        this.dialogBinding = dialogBinding2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BooleanRef booleanRef = this.valChkAnalog;
        DialogHuawfacesSearchBinding dialogBinding2 = this.dialogBinding;
        booleanRef.element = isChecked;
        if (booleanRef.element) {
            dialogBinding2.chkBtnDigitalHw.setChecked(!isChecked);
        }
    }
}
