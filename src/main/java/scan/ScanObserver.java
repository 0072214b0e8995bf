package scan;

import androidx.lifecycle.Observer;

import app.ui.DirectInstallSheet;

/** Observes BluetoothHandler.progress: the install sheet's progress bar shows the percent sent. */
public final class ScanObserver implements Observer<Integer> {
    public final DirectInstallSheet fragment;

    public ScanObserver(DirectInstallSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer progress) {
        // progress is the percent sent and is unboxed here, so a null value throws.
        fragment.binding.progressBar.setProgress(progress);
    }
}
