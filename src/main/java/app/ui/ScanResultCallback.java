/*
 * Scan callback that takes each discovered peripheral with its scan result and stores the
 * peripheral in the sheet's devicesByAddress map under the device address. It then posts an
 * AddScanResultTask so that the list change runs on the UI thread, while the map insertion runs on
 * the calling thread.
 */
package app.ui;

import android.app.Activity;
import android.bluetooth.le.ScanResult;

import ble.BlePeripheral;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScanResultCallback extends Lambda<Unit> implements Function2<BlePeripheral, ScanResult, Unit> {
    public final DirectInstallSheet fragment;

    public ScanResultCallback(DirectInstallSheet fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(BlePeripheral peripheral, ScanResult scanResult) {
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        Intrinsics.checkNotNullParameter(scanResult, "device");
        String address = scanResult.getDevice().getAddress();
        Intrinsics.checkNotNullExpressionValue(address, "device.device.address");
        this.fragment.devicesByAddress.put(address, peripheral);
        // requireActivity() throws IllegalStateException if the sheet is detached when a result
        // arrives.
        Activity activity = this.fragment.requireActivity();
        activity.runOnUiThread(new AddScanResultTask(this.fragment, scanResult));
        return Unit.INSTANCE;
    }
}
