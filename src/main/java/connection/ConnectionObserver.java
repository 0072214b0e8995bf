package connection;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.miband6.R;

import app.ui.DirectInstallSheet;
import ble.BlePeripheral;
import toast.ToastHelper;

/**
 * Observes BluetoothHandler.status for the install sheet: a failed transfer, or a watch that
 * answers it is disconnected from the watch app, shows its message, lets the watch go and closes
 * the sheet.
 */
public final class ConnectionObserver implements Observer<String> {
    public final DirectInstallSheet fragment;

    public ConnectionObserver(DirectInstallSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String status) {
        // A null status has nothing to report and leaves the sheet open.
        if (status == null) {
            return;
        }
        // Every status other than DeviceDisconnectedWithZepp is shown as a sync failure.
        int message = "DeviceDisconnectedWithZepp".equals(status) ? R.string.device_disconnected_with_zepp : R.string.sync_fail;
        ToastHelper.makeToast(fragment.requireContext(), fragment.getString(message)).show();
        BlePeripheral device = fragment.connectedDevice;
        // Cleared before cancelling, so a later status finds no device and does not cancel it
        // again.
        fragment.connectedDevice = null;
        if (device != null) {
            // The disconnection is posted as a ConnectionEvent, which clears the activity's watch.
            device.cancelConnection();
        }
        fragment.dismiss();
    }
}
