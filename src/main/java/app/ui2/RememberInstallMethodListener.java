/*
 * Saves the checkbox state under CHECKBOX_REMEMBER_INSTALLATION_METHOD every time it is toggled,
 * for true and false alike.
 */
package app.ui2;

import android.widget.CompoundButton;

import prefs.ConfigStore;

public final class RememberInstallMethodListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigStore.putBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD", isChecked);
    }
}
