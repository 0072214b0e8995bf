/*
 * Mirrors a checkbox into a stored boolean preference on every change, so the stored value follows
 * each toggle, true or false.
 */
package app.ui2;

import android.widget.CompoundButton;

import prefs.ConfigStore;

public final class ConfirmHeathCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigStore.putBoolean("CONFIRM_HEATH_ISTANLLED_BY_TAICHI", isChecked);
    }
}
