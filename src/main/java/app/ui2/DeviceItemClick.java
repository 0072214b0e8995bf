/*
 * Selects one device in the device list when its row is clicked: every device is cleared first,
 * then this one is marked, saved as JSON in preferences under SELECTED_DEVICE, and the list is
 * refreshed.
 */
package app.ui2;

import android.view.View;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import prefs.ConfigStore;
import kotlin.jvm.functions.Function0;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceItemClick implements View.OnClickListener {
    public final DeviceSelector device;
    public final Function0 onItemSelected;
    public final Function0 resetAllItemState;

    public DeviceItemClick(ResetDeviceStateAction resetAllItemState, DeviceSelector device, CloseDialogAction onItemSelected) {
        this.resetAllItemState = resetAllItemState;
        this.device            = device;
        this.onItemSelected    = onItemSelected;
    }

    @Override
    public final void onClick(View view) {
        Function0 resetAllItemState = this.resetAllItemState;
        DeviceSelector device = this.device;
        Function0 onItemSelected = this.onItemSelected;
        Intrinsics.checkNotNullParameter(resetAllItemState, "$resetAllItemState");
        Intrinsics.checkNotNullParameter(device, "$device");
        Intrinsics.checkNotNullParameter(onItemSelected, "$onItemSelected");
        // Clearing must run before setSelected(true); in the reverse order the reset would also
        // unselect this device.
        resetAllItemState.invoke();
        device.setSelected(true);
        // apply() writes the preference asynchronously; the stored JSON carries the selected flag
        // set just above.
        ConfigStore.getInstance().preferences.edit().putString("SELECTED_DEVICE", new Gson().toJson(device)).apply();
        onItemSelected.invoke();
    }
}
