/*
 * Feeds a RecyclerView with Bluetooth LE scan results, one row per entry in the results list, each
 * showing a device name and address. onCreateViewHolder inflates and binds a row, and
 * onBindViewHolder fills it from the result at that position. Rows use the adapter itself as click
 * listener, and only while attached to the window. A click maps the row view back to its adapter
 * position and passes that result's BluetoothDevice to the callback given to the constructor.
 */
package app.bluetooth.scan;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.amazfitwatchface.miband6.R;

import app.ui.DeviceSelectHandler;

import kotlin.Unit;

import java.util.ArrayList;

import bindings.ScanResultBinding;

import kotlin.jvm.functions.Function1;

import toast.ToastHelper;

import storage.pack.CommonUtils;

public final class ScanDeviceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final LayoutInflater inflater;
    public final RecyclerView recyclerView;
    public final Function1<BluetoothDevice, Unit> onDeviceClick;
    /**
     * Backing list of rows: its size is the item count, and its indices are the positions used
     * when binding and on clicks.
     */
    public final ArrayList<ScanResult> results;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanResultViewHolder scanResultViewHolder = (ScanResultViewHolder) holder;
        ScanResult scanResult = results.get(position);
        String deviceName;
        // The BLUETOOTH_CONNECT check applies only when both the running OS and the app's target
        // SDK are Android 12 (S) or newer; otherwise getName is called with no check.
        int targetVersion = holder.itemView.getContext().getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && targetVersion >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(holder.itemView.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ToastHelper.makeToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.bluetooth_permission_denined)).show();
                // Without the permission a toast is shown and the name is not read, so a reused
                // row still shows this device.
                deviceName = "N/A";
            } else {
                deviceName = scanResult.getDevice().getName();
                // A device with no name yields null here, which is shown as N/A.
                if (deviceName == null) deviceName = "N/A";
            }
        } else {
            deviceName = scanResult.getDevice().getName();
            if (deviceName == null) deviceName = "N/A";
        }

        String deviceAddress = scanResult.getDevice().getAddress();
        TextView textView = scanResultViewHolder.binding.scanResultName;
        textView.setText(deviceName);
        textView = scanResultViewHolder.binding.scanResultAddress;
        textView.setText(deviceAddress);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; the RecyclerView attaches it
        // later.
        View view = inflater.inflate(R.layout.cell_scan_result, null, false);
        // id tracks the view being looked up, so the error names the first one missing: if the
        // address view is found but the name view is not, the message reports scan_result_name.
        int id = R.id.scan_result_address;
        TextView addressView = (TextView) CommonUtils.findChildView(view, R.id.scan_result_address);
        if (addressView != null) {
            id = R.id.scan_result_name;
            TextView nameView = (TextView) CommonUtils.findChildView(view, R.id.scan_result_name);
            if (nameView != null) {
                // The root must be a LinearLayout; it is passed both as the binding root and as
                // its second view argument.
                LinearLayout linearLayout = (LinearLayout) view;
                ScanResultBinding binding = new ScanResultBinding(linearLayout, linearLayout, addressView, nameView);
                return new ScanResultViewHolder(binding);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onClick(View view) {
        // The clicked row's current adapter position is looked up, so the device matches the list
        // as it stands now.
        onDeviceClick.invoke(results.get(recyclerView.getChildAdapterPosition(view)).getDevice());
    }

    public ScanDeviceAdapter(LayoutInflater layoutInflater, RecyclerView recyclerView, DeviceSelectHandler deviceSelectHandler) {
        inflater = layoutInflater;
        this.recyclerView = recyclerView;
        onDeviceClick = deviceSelectHandler;
        results = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ScanResultViewHolder scanResultViewHolder = (ScanResultViewHolder) holder;
        View itemView = scanResultViewHolder.itemView;
        // The listener is set on attach and cleared on detach, so only rows on screen react to
        // clicks.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ScanResultViewHolder scanResultViewHolder = (ScanResultViewHolder) holder;
        View itemView = scanResultViewHolder.itemView;
        itemView.setOnClickListener(null);
    }
}
