/*
 * Inflates the filter and search dialog bindings under the AlertDialogCustom theme and attaches
 * each listener class to its control with its own Kotlin BooleanRef. It then drives clicks or
 * checked changes and asserts both the flag and the view's own state. The toggle test clicks eight
 * controls in order, so a listener that touched another control's flag or selection would show up.
 * The search test checks that the digital and analog checkboxes exclude each other.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import databinding.DialogFilterBinding;
import databinding.DialogHuawfacesSearchBinding;
import com.welvorix.amazfitwatchface.miband6.R;

import kotlin.jvm.internal.Ref.BooleanRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter dialogs' controls, wired as MainActivity wires them. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogListenersTest {
    /**
     * Layouts inflate through this themed wrapper so that their style attributes resolve against
     * the dialog style.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AlertDialogCustom);

    @Test
    public void eachFilterToggleFlipsItsOwnFlagAndSelectedState() {
        DialogFilterBinding binding = DialogFilterBinding.inflate(LayoutInflater.from(context));
        View[] toggles = {binding.chkBtnDigital, binding.chkBtnAnalog, binding.chkDate, binding.chkSeconds,
                binding.chkStepCount, binding.chkPulse, binding.chkDistance, binding.chkCalories};
        BooleanRef[] flags = new BooleanRef[toggles.length];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = new BooleanRef();
        }
        binding.chkBtnDigital.setOnClickListener(new ModeClickListener(0, flags[0], binding));
        binding.chkBtnAnalog.setOnClickListener(new ConfirmClickListener(0, flags[1], binding));
        binding.chkDate.setOnClickListener(new DateToggleListener(flags[2], binding));
        binding.chkSeconds.setOnClickListener(new SecondsToggleListener(0, flags[3], binding));
        binding.chkStepCount.setOnClickListener(new StepsToggleListener(flags[4], binding));
        binding.chkPulse.setOnClickListener(new PulseToggleListener(flags[5], binding));
        binding.chkDistance.setOnClickListener(new DistanceToggleListener(flags[6], binding));
        binding.chkCalories.setOnClickListener(new CaloriesToggleListener(flags[7], binding));
        for (int i = 0; i < toggles.length; i++) {
            toggles[i].performClick();
            for (int j = 0; j < toggles.length; j++) {
                // After click i, exactly toggles 0 to i are on; for example, after click 2,
                // toggles 0, 1 and 2 are on and 3 to 7 are still off.
                assertEquals("flag " + j + " after click " + i, j <= i, flags[j].element);
                assertEquals("toggle " + j + " after click " + i, j <= i, toggles[j].isSelected());
            }
        }
        // A second click on the same toggle turns it off again, so each listener flips its state
        // rather than setting it.
        toggles[0].performClick();
        assertFalse(flags[0].element);
        assertFalse(toggles[0].isSelected());
    }

    @Test
    public void digitalAndAnalogOfTheHuaweiSearchExcludeEachOther() {
        DialogHuawfacesSearchBinding binding = DialogHuawfacesSearchBinding.inflate(LayoutInflater.from(context));
        BooleanRef digital = new BooleanRef();
        BooleanRef analog = new BooleanRef();
        binding.chkBtnDigitalHw.setOnCheckedChangeListener(new DigitalCheckListener(digital, binding));
        binding.chkBtnAnalogHw.setOnCheckedChangeListener(new AnalogCheckListener(analog, binding));
        binding.chkBtnDigitalHw.setChecked(true);
        assertTrue(digital.element);
        binding.chkBtnAnalogHw.setChecked(true);
        assertTrue(analog.element);
        // Checking analog unchecks digital; AnalogCheckListener holds no reference to the digital
        // flag, so that flag is cleared by the digital listener reacting to the uncheck.
        assertFalse(binding.chkBtnDigitalHw.isChecked());
        assertFalse(digital.element);
        binding.chkBtnAnalogHw.setChecked(false);
        assertFalse(analog.element);
        // Unchecking analog leaves digital off rather than restoring it.
        assertFalse(binding.chkBtnDigitalHw.isChecked());
    }
}
