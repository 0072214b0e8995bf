/*
 * Zero-argument callback that shows a success toast using the sheet's context. It then schedules a
 * DelayedAction, built with 1 and the sheet, to run 500 milliseconds later.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.welvorix.amazfitwatchface.miband6.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tasks.DelayedAction;
import toast.ToastHelper;

public final class SuccessToastTask extends Lambda implements Function0 {
    public final DirectInstallSheet fragment;

    public SuccessToastTask(DirectInstallSheet fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ToastHelper.makeToast(this.fragment.requireContext(), this.fragment.getString(R.string.success)).show();
        // Posting through a main-looper Handler makes the delayed action run on the UI thread,
        // whichever thread invoked this callback.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayedAction(1, this.fragment), 500L);
        return Unit.INSTANCE;
    }
}
