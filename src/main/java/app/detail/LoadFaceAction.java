package app.detail;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This is a zero-argument callback that passes the captured file name, unchecked, to the
 * fragment's onDownloadSucceeded.
 */
public final class LoadFaceAction extends Lambda<Unit> implements Function0<Unit> {
    public final FaceDetailFragment fragment;
    public final String fileName;

    public LoadFaceAction(FaceDetailFragment fragment, String fileName) {
        super(0);
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public final Unit invoke() {
        this.fragment.onDownloadSucceeded(this.fileName);
        return Unit.INSTANCE;
    }
}
