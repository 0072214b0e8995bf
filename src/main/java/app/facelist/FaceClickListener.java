/*
 * Click handler attached to a grid cell's image. It keeps the detail listener, the view holder and
 * the face item given at construction, and on click passes the holder's bound image view and that
 * item to the listener's onFaceClick. Null checks on all three run at click time, not at
 * construction.
 */
package app.facelist;

import android.view.View;
import android.widget.ImageView;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;

import listener.FaceDetailListener;

import kotlin.jvm.internal.Intrinsics;

public final class FaceClickListener implements View.OnClickListener {
    public final FaceDetailListener faceDetailListener;
    public final WatchFaceAdapter.WatchFaceViewHolder holder;
    public final WatchFaceItem face;

    public FaceClickListener(FaceDetailListener faceDetailListener, WatchFaceAdapter.WatchFaceViewHolder watchFaceViewHolder, WatchFaceItem watchFaceItem) {
        this.faceDetailListener = faceDetailListener;
        this.holder = watchFaceViewHolder;
        this.face = watchFaceItem;
    }

    @Override
    public final void onClick(View view) {
        FaceDetailListener faceDetailListener = this.faceDetailListener;
        WatchFaceAdapter.WatchFaceViewHolder watchFaceViewHolder = this.holder;
        WatchFaceItem watchFaceItem = this.face;
        Intrinsics.checkNotNullParameter(faceDetailListener, "$faceDetailListener");
        Intrinsics.checkNotNullParameter(watchFaceViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(watchFaceItem, "$face");
        // The image view is read from the holder's binding when the click happens rather than
        // stored, so it is whatever view that holder binds at that moment.
        ImageView imageView = watchFaceViewHolder.binding.faceImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.faceImage");
        faceDetailListener.onFaceClick(imageView, watchFaceItem);
    }
}
