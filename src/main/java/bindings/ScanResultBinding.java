/*
 * Holds a scan-result row's root LinearLayout and its address and name TextViews, which bind fills
 * from an inflated or an existing view.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.cell_scan_result, written by hand: the build has no binding generator. */
public final class ScanResultBinding {
    public final LinearLayout root;
    public final TextView scanResultAddress;
    public final TextView scanResultName;

    public ScanResultBinding(LinearLayout root, LinearLayout rootLayout, TextView scanResultAddress, TextView scanResultName) {
        this.root = root;
        this.scanResultAddress = scanResultAddress;
        this.scanResultName = scanResultName;
    }

    public static ScanResultBinding inflate(LayoutInflater inflater) {
        // The row is inflated unattached, with a null parent, so the caller places the root
        // itself.
        return bind(inflater.inflate(R.layout.cell_scan_result, null, false));
    }

    public static ScanResultBinding bind(View view) {
        // The root must be a LinearLayout or the cast throws ClassCastException, and a missing id
        // leaves its field null.
        return new ScanResultBinding((LinearLayout) view, (LinearLayout) view, view.findViewById(R.id.scan_result_address), view.findViewById(R.id.scan_result_name));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
