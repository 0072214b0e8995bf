/*
 * RecyclerView adapter that shows watch face images from the local watch skin directory. Each bind
 * resolves the file path through the face map from ConfigStore, loads the image with Glide behind
 * a spinning placeholder, and attaches a SecondsToggleListener that hands the image name to the
 * FaceImageListener. Each row view is the inflated layout itself, wrapped in a ViewPair that uses
 * the same ImageView as both root and child.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvorix.amazfitwatchface.miband6.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.mediation.ViewPair;
import app.purchase.SecondsToggleListener;
import kotlin.collections.MapsKt;
import prefs.ConfigStore;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import listener.FaceImageListener;
import kotlin.jvm.internal.Intrinsics;

public final class WatchFaceAdapter extends RecyclerView.Adapter<WatchFaceAdapter.FaceViewHolder> {
    public Context context;
    /**
     * Image file names; each must be a key of the face map, which gives the folder it sits in.
     */
    public final List<String> faceImages;
    public final FaceImageListener listener;
    /**
     * Set by every onCreateViewHolder call, so it only refers to the most recent holder's views.
     */
    public ViewPair binding;

    public WatchFaceAdapter(ArrayList faceImages, Context context, FaceImageLoadCallback listener) {
        this.faceImages = faceImages;
        this.context    = context;
        this.listener   = listener;
    }

    @Override
    public final int getItemCount() {
        return faceImages.size();
    }

    @Override 
    public final void onBindViewHolder(FaceViewHolder viewHolder, int position) {
        Context context = this.context;
        String faceImage = faceImages.get(position);
        FaceImageListener listener = this.listener;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(faceImage, "faceImage");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // A new spinner is built on every bind, and start() animates it while Glide loads.
        CircularProgressDrawable placeholder = new CircularProgressDrawable(context);
        placeholder.setStrokeWidth(8.0F);
        placeholder.setCenterRadius(30.0F);
        placeholder.invalidateSelf();
        placeholder.start();

        // The map is read from ConfigStore on every bind.
        Map map = ConfigStore.getFaceMap();
        Intrinsics.checkNotNullExpressionValue(map, "mapResult");

        // getValue throws NoSuchElementException for a name missing from the map. For example,
        // b.png with folder 77 gives .../watch_skin_local/77/b.png.
        String fullPath = "/storage/emulated/0/Android/data/com.xiaomi.hm.health/files/watch_skin_local/" + MapsKt.getValue(map, faceImage) + "/" + faceImage;

        new File(fullPath).exists();

        Glide.with(context).load(fullPath)
                .placeholder(placeholder)
                .into((ImageView) viewHolder.binding.child);

        ((ImageView) viewHolder.binding.child).setOnClickListener(new SecondsToggleListener(1, listener, faceImage));
    }

    @Override
    public final FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with a null parent, so no parent layout params are applied.
        View inflatedView = LayoutInflater.from(this.context).inflate(R.layout.item_face_image, null, false);
        if (inflatedView == null) {
            throw new NullPointerException("rootView");
        } else {
            // The layout root must be an ImageView or the cast throws ClassCastException; both
            // fields of the pair point to that one view.
            binding = new ViewPair((ImageView)inflatedView, (ImageView)inflatedView);
            ViewPair currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            return new FaceViewHolder(currentBinding);
        }
    }

    public final static class FaceViewHolder extends RecyclerView.ViewHolder {
        public final ViewPair binding;

        public FaceViewHolder(ViewPair binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
