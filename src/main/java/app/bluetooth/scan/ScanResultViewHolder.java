/*
 * Holds one scan result row and keeps its binding, so the adapter can set the name and address
 * views without looking them up again.
 */
package app.bluetooth.scan;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ScanResultBinding;

public final class ScanResultViewHolder extends RecyclerView.ViewHolder {

    public final ScanResultBinding binding;

    public ScanResultViewHolder(ScanResultBinding scanResultBinding) {
        super(scanResultBinding.root);
        binding = scanResultBinding;
    }
}
