package app.ui;

import androidx.emoji2.text.l_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import app.util.AppUtils;
import prefs.ConfigStore;
import xa.o_2;
import xa.q0_2;

public final class DeviceSyncListener extends xa.h_2 {
    public final DirectInstallSheet fragment;

    public DeviceSyncListener(DirectInstallSheet fragment) {
        this.fragment = fragment;
    }

    /**
     * Records the connect event, then stores the peripheral on the sheet and on the activity,
     * which is cast to MainActivity.
     */
    @Override
    public final void a(o_2 peripheral) {
        ub.i_2.f("peripheral", peripheral);
        String deviceName = ConfigStore.getString("DEVICE_NAME", "unknown");
        if (deviceName != null) {
            DirectInstallSheet sheet = this.fragment;
            FirebaseAnalytics analytics = sheet.getAnalytics();
            ub.i_2.e("analytics", analytics);
            AppUtils.logEventWithParam(analytics, "direct_sync_connect_device", "device", deviceName);
        }
        DirectInstallSheet owner = this.fragment;
        // The peripheral is stored only when l() is non-null. The refresh goes through
        // runOnUiThread, so it runs on the UI thread whatever thread calls back.
        if (owner.l() != null) {
            owner.connectedDevice = peripheral;
            ((MainActivity) owner.V()).connectedPeripheral = owner.connectedDevice;
            owner.V().runOnUiThread(new l_2(1, owner));
        }
    }

    /**
     * This path only logs an analytics event, and connectedDevice keeps its previous value.
     */
    @Override
    public final void b(o_2 peripheral, q0_2 status) {
        ub.i_2.f("peripheral", peripheral);
        ub.i_2.f("status", status);
        String deviceName = ConfigStore.getString("DEVICE_NAME", "unknown");
        if (deviceName != null) {
            DirectInstallSheet sheet = this.fragment;
            FirebaseAnalytics analytics = sheet.getAnalytics();
            ub.i_2.e("analytics", analytics);
            AppUtils.logEventWithParam(analytics, "direct_sync_connect_device_fail", "device", deviceName);
        }
    }
}
