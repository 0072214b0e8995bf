/*
 * Runnable posted to the UI thread that adds one BLE scan result to the sheet's device list unless
 * a result with the same device address is already listed. It reads the sheet's scanAdapter and
 * searches its results list in order for a matching address. With no match it appends the result
 * and tells the adapter that one item was inserted at the end. A duplicate address leaves both the
 * list and the adapter unchanged, so the first result seen for a device stays in the list.
 */
package app.ui;

import android.bluetooth.le.ScanResult;

import java.util.Iterator;

import app.bluetooth.scan.ScanDeviceAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class AddScanResultTask implements Runnable {
    public final DirectInstallSheet fragment;
    public final ScanResult scanResult;

    public AddScanResultTask(DirectInstallSheet fragment, ScanResult scanResult) {
        this.fragment = fragment;
        this.scanResult = scanResult;
    }

    public final void run() {
        DirectInstallSheet fragment = this.fragment;
        ScanResult scanResult = this.scanResult;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(scanResult, "$device");
        // A null scanAdapter skips the search and falls through to the exception at the end of
        // run.
        ScanDeviceAdapter scanDeviceAdapter = fragment.scanAdapter;
        if (scanDeviceAdapter != null) {
            Iterator iterator = scanDeviceAdapter.results.iterator();
            int index = 0;
            // Find the position of an already listed device with the same address
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                } else if (Intrinsics.areEqual(((ScanResult) iterator.next()).getDevice().getAddress(), scanResult.getDevice().getAddress())) {
                    break;
                } else {
                    index++;
                }
            }
            Number foundIndex = Integer.valueOf(index);
            // -1 means no match. Only then is the result appended and its position passed to
            // notifyItemRangeInserted with count 1; for example, going from 3 to 4 items gives
            // position 3.
            if ((foundIndex.intValue() != -1 ? 1 : 0) == 0) {
                foundIndex = null;
            }
            if (foundIndex == null) {
                scanDeviceAdapter.results.add(scanResult);
                int position = scanDeviceAdapter.results.size() - 1;
                scanDeviceAdapter.notifyItemRangeInserted(position, 1);
                return;
            }
            // A match needs no further work, because the listed entry is kept as it is.
            foundIndex.intValue();
            return;
        }
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never executed.
        Intrinsics.throwUninitializedPropertyAccessException("scanAdapter");
        throw null;
    }
}
