/*
 * Confirms the device choice in a bottom sheet: it searches the device list for the first entry
 * whose selected flag is true, passes that device to the callback and closes the sheet.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSelectClick implements View.OnClickListener {
    public final List<DeviceSelector> devices;
    public final Function1 onDeviceSelected;
    public final BottomSheetDialog bottomSheet;

    public DeviceSelectClick(List<DeviceSelector> devices, Function1 onDeviceSelected, BottomSheetDialog bottomSheet) {
        this.devices         = devices;
        this.onDeviceSelected= onDeviceSelected;
        this.bottomSheet     = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        List<DeviceSelector> devices = this.devices;
        Function1 onDeviceSelected = this.onDeviceSelected;
        BottomSheetDialog bottomSheet = this.bottomSheet;
        Intrinsics.checkNotNullParameter(devices, "$devices");
        Intrinsics.checkNotNullParameter(onDeviceSelected, "$onDeviceSelected");
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
        // Linear search that stops at the first selected device and ends with null if none is
        // selected. For example, with flags [false, true, true] the second device is chosen.
        Iterator iterator = devices.iterator();
        Object selectedElement;
        while (true) {
            if (!iterator.hasNext()) {
                selectedElement = null;
                break;
            }
            selectedElement = iterator.next();
            // Comparing with true through areEqual treats a null selected flag the same as false.
            if (Intrinsics.areEqual(((DeviceSelector) selectedElement).isSelected(), true)) {
                break;
            }
        }

        DeviceSelector selectedDevice = (DeviceSelector) selectedElement;
        // With no selection the click does nothing and the sheet stays open.
        if (selectedDevice != null) {
            onDeviceSelected.invoke(selectedDevice);
            bottomSheet.dismiss();
        }
    }
}
