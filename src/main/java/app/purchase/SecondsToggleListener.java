/*
 * Dispatches each click on a mode fixed at construction. The untyped target and argument are cast
 * on every click, so a type mismatch with the mode throws ClassCastException rather than failing
 * at construction.
 */
package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;
import listener.FaceImageListener;

/** Mode 0 toggles the seconds filter; any other mode reports the chosen face image to the listener. */
public final class SecondsToggleListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public SecondsToggleListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BooleanRef booleanRef = (BooleanRef) this.target;
                DialogFilterBinding filterBinding = (DialogFilterBinding) this.argument;
                // The flip comes before setSelected, so the seconds control shows the new flag
                // value.
                booleanRef.element = !booleanRef.element;
                filterBinding.chkSeconds.setSelected(booleanRef.element);
                return;
            }
            default: {
                FaceImageListener faceImageListener = (FaceImageListener) this.target;
                // The string is bound at construction, so a given instance always reports the same
                // value.
                String faceImage = (String) this.argument;
                faceImageListener.onFaceSelected(faceImage);
                return;
            }
        }
    }
}
