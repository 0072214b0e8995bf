package app.purchase;

import android.view.View;

import databinding.FilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;
import listener.FaceImageListener;

/** Mode 0 toggles the seconds filter; any other mode reports the chosen face image to the listener. */
public final class SecondsToggleListener implements View.OnClickListener {
    public final int mode;
    public final Object faceImage;
    public final Object context;

    public SecondsToggleListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.faceImage = obj;
        this.context = obj2;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BooleanRef booleanRef = (BooleanRef) this.faceImage;
                FilterBinding filterBinding = (FilterBinding) this.context;
                booleanRef.element = !booleanRef.element;
                filterBinding.chkSeconds.setSelected(booleanRef.element);
                return;
            }
            default: {
                FaceImageListener faceImageListener = (FaceImageListener) this.faceImage;
                String str = (String) this.context;
                faceImageListener.onFaceSelected(str);
                return;
            }
        }
    }
}
