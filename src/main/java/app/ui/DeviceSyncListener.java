/*
 * Bluetooth central-manager callback for the direct install sheet. On a successful connection it
 * logs an analytics event carrying the stored device name, records the peripheral on both the
 * sheet and MainActivity, and switches the sheet to its connected view. On a failed connection it
 * only logs a failure event. The device name is read from ConfigStore under DEVICE_NAME, with
 * unknown as the default.
 */
package app.ui;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import app.util.AppUtils;
import prefs.ConfigStore;
import ble.BlePeripheral;
import ble.BluetoothCentralManagerCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSyncListener extends BluetoothCentralManagerCallback {
    public final DirectInstallSheet fragment;

    public DeviceSyncListener(DirectInstallSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnectedPeripheral(BlePeripheral peripheral) {
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        String deviceName = ConfigStore.getString("DEVICE_NAME", "unknown");
        // The analytics event is logged only when the stored name is non-null.
        if (deviceName != null) {
            DirectInstallSheet sheet = this.fragment;
            FirebaseAnalytics analytics = sheet.getAnalytics();
            Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
            AppUtils.logEventWithParam(analytics, "direct_sync_connect_device", "device", deviceName);
        }
        DirectInstallSheet owner = this.fragment;
        // The peripheral is stored only when getActivity() is non-null. The refresh goes through
        // runOnUiThread, so it runs on the UI thread whatever thread calls back.
        if (owner.getActivity() != null) {
            owner.connectedDevice = peripheral;
            ((MainActivity) owner.requireActivity()).setConnectedPeripheral(owner.connectedDevice);
            owner.requireActivity().runOnUiThread(() -> owner.showConnectedView(true));
        }
    }

    @Override
    public final void onConnectionFailed(BlePeripheral peripheral, int status) {
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        // The status argument is not used, so the failure event carries only the device name.
        String deviceName = ConfigStore.getString("DEVICE_NAME", "unknown");
        if (deviceName != null) {
            DirectInstallSheet sheet = this.fragment;
            FirebaseAnalytics analytics = sheet.getAnalytics();
            Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
            AppUtils.logEventWithParam(analytics, "direct_sync_connect_device_fail", "device", deviceName);
        }
    }
}
