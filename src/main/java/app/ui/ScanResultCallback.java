package app.ui;

import android.app.Activity;
import android.bluetooth.le.ScanResult;

import gb.m_2;

import tb.p;

import ub.j_2;

import xa.o_2;

/**
 * Handles each scan hit with two arguments. It maps the device address to its peripheral, then
 * posts the list update to the UI thread.
 */
public final class ScanResultCallback extends j_2 implements p {
    public final DirectInstallSheet fragment;

    public ScanResultCallback(DirectInstallSheet fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 peripheral = (o_2) obj;
        ScanResult scanResult = (ScanResult) obj2;
        ub.i_2.f("peripheral", peripheral);
        ub.i_2.f("device", scanResult);
        String address = scanResult.getDevice().getAddress();
        ub.i_2.e("device.device.address", address);
        // The map entry is written before the row is posted, so the peripheral is already mapped
        // when the row appears.
        this.fragment.devicesByAddress.put(address, peripheral);
        Activity activity = this.fragment.V();
        DirectInstallSheet fragment = this.fragment;
        activity.runOnUiThread(new AddScanResultTask(fragment, scanResult));
        return m_2.a;
    }
}
