/*
 * Zero-argument function that clears the selected flag of every device in the adapter's list and
 * redraws the list; DeviceItemClick runs it before marking the clicked device.
 */
package app.ui2;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ResetDeviceStateAction extends Lambda implements Function0 {
    public final DeviceSelectorAdapter adapter;

    public ResetDeviceStateAction(DeviceSelectorAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        DeviceSelectorAdapter adapter = this.adapter;
        // Reads the adapter's own list, so the cleared flags are what the next bind displays.
        Iterator iterator = adapter.devices.iterator();

        while(iterator.hasNext()) {
            ((DeviceSelector)iterator.next()).setSelected(Boolean.valueOf(false));
        }

        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
