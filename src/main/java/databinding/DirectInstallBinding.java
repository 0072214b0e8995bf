/*
 * Typed access to the direct-install sheet's views: a close icon, a scan list, scanning and
 * connected-device panels, a start button, a progress area and several texts. inflate creates the
 * layout without a parent. bind casts the root to LinearLayout and resolves all fourteen children
 * by id. Several fields share a type, so the argument order in bind is the only thing that ties
 * each view to its field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.direct_install, written by hand: the build has no binding generator. */
public final class DirectInstallBinding {
    public final LinearLayout root;
    public final ImageView ivClose;
    public final RecyclerView scanRecyclerView;
    public final TextView tvScanningSmartwatch;
    public final Button btnStartSync;
    public final TextView tvBipuRemoveWatchface;
    public final LinearLayout lnScanningDevice;
    public final LinearLayout lnConnectedDevice;
    public final TextView tvConnectedDevice;
    public final TextView tvConnectedDeviceMac;
    /**
     * Typed as plain View, so callers reach only View members through this field.
     */
    public final View fadeView;
    /**
     * A FrameLayout, not a Button, so callers attach click handling through the View methods of
     * the frame.
     */
    public final FrameLayout installButton;
    public final LinearLayout progressView;
    public final TextView tvTroubleShooting;
    public final ProgressBar progressBar;

    /**
     * Seven TextView and LinearLayout parameters are mixed through this list, so a swapped pair
     * compiles but puts views in the wrong fields.
     */
    public DirectInstallBinding(LinearLayout root, ImageView ivClose, RecyclerView scanRecyclerView, TextView tvScanningSmartwatch, Button btnStartSync, TextView tvBipuRemoveWatchface, LinearLayout lnScanningDevice, LinearLayout lnConnectedDevice, TextView tvConnectedDevice, TextView tvConnectedDeviceMac, View fadeView, FrameLayout installButton, LinearLayout progressView, TextView tvTroubleShooting, ProgressBar progressBar) {
        this.root = root;
        this.ivClose = ivClose;
        this.scanRecyclerView = scanRecyclerView;
        this.tvScanningSmartwatch = tvScanningSmartwatch;
        this.btnStartSync = btnStartSync;
        this.tvBipuRemoveWatchface = tvBipuRemoveWatchface;
        this.lnScanningDevice = lnScanningDevice;
        this.lnConnectedDevice = lnConnectedDevice;
        this.tvConnectedDevice = tvConnectedDevice;
        this.tvConnectedDeviceMac = tvConnectedDeviceMac;
        this.fadeView = fadeView;
        this.installButton = installButton;
        this.progressView = progressView;
        this.tvTroubleShooting = tvTroubleShooting;
        this.progressBar = progressBar;
    }

    public static DirectInstallBinding inflate(LayoutInflater inflater) {
        // Nothing is attached, so the caller sets the root as the sheet's content.
        return bind(inflater.inflate(R.layout.direct_install, null, false));
    }

    public static DirectInstallBinding bind(View view) {
        // The cast to each parameter type happens here, so a layout whose view types differ throws
        // ClassCastException, and a missing id yields a null field.
        return new DirectInstallBinding((LinearLayout) view, view.findViewById(R.id.iv_close), view.findViewById(R.id.scan_recycler_view), view.findViewById(R.id.tv_scanning_smartwatch), view.findViewById(R.id.btn_start_sync), view.findViewById(R.id.tv_bipu_remove_watchface), view.findViewById(R.id.ln_scanning_device), view.findViewById(R.id.ln_connected_device), view.findViewById(R.id.tv_connected_device), view.findViewById(R.id.tv_connected_device_mac), view.findViewById(R.id.fade_view), view.findViewById(R.id.install_button), view.findViewById(R.id.progress_view), view.findViewById(R.id.tv_trouble_shooting), view.findViewById(R.id.progress_bar));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
