package tasks;

import androidx.fragment.app.DialogFragment;

/** Posted after a step: mode 1 closes the direct-install sheet once its success is shown. */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every other mode does nothing. With mode 1, target must be a DialogFragment or the cast
        // throws.
        if (mode == 1) {
            ((DialogFragment) target).dismiss();
        }
    }
}
