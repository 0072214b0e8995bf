/*
 * Countdown that shows the troubleshooting link on the direct install sheet when it ends, doing
 * nothing on each tick. When it finishes it fades in the troubleshooting text, underlines it, and
 * sets a click listener in mode 0 that opens a video.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.util.Underline;

import com.welvorix.amazfitwatchface.miband6.R;

import databinding.DirectInstallBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScanTimer extends CountDownTimer {
    public final DirectInstallSheet fragment;

    public ScanTimer(DirectInstallSheet fragment) {
        // Both durations are in milliseconds: 10000 in total with 1000 per tick, so onFinish runs
        // about ten seconds after start() and onTick fires about once a second.
        super(10000, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.requireContext(), R.anim.fade_in);
        // setFillAfter keeps the faded-in end state after the animation finishes instead of
        // reverting to the start state.
        loadAnimation.setFillAfter(true);
        DirectInstallBinding directInstallBinding = this.fragment.binding;
        // Each access re-reads fragment.binding and checks it for null. If the binding is null
        // when the timer fires, the uninitialized-property exception is thrown instead of touching
        // the view.
        if (directInstallBinding != null) {
            directInstallBinding.tvTroubleShooting.startAnimation(loadAnimation);
            DirectInstallBinding directInstallBinding2 = this.fragment.binding;
            if (directInstallBinding2 != null) {
                TextView textView = directInstallBinding2.tvTroubleShooting;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTroubleShooting");
                Underline.underline(textView);
                DirectInstallBinding directInstallBinding3 = this.fragment.binding;
                if (directInstallBinding3 != null) {
                    directInstallBinding3.tvTroubleShooting.setOnClickListener(new YoutubeLinkClickListener(0, this.fragment));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
