/*
 * Reacts to a watch face image being picked: it enables and restyles the open button, wires it to
 * a new OpenWatchFaceClickListener, records the picked image and its folder in two shared
 * ObjectRef holders, and loads the image into the preview with Glide. The new listener receives
 * the same holder objects, so it can see values written after it was created.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvorix.amazfitwatchface.miband6.R;

import java.util.Map;

import kotlin.collections.MapsKt;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import listener.FaceImageListener;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class FaceImageLoadCallback implements FaceImageListener {
    public final Button button;
    public final Context context;
    public final Dialog dialog;
    public final String faceName;
    public final ImageView imageView;
    /**
     * Maps an image file name to the name of the folder that holds it under the local watch skin
     * directory.
     */
    public final Map<String, String> resultMap;
    public final CircularProgressDrawable placeholder;
    public final ObjectRef<String> faceNameRef;
    public final ObjectRef<String> nameRef;

    public FaceImageLoadCallback(
        Button button,
        ObjectRef<String> nameRef,
        ObjectRef<String> faceNameRef,
        Map<String, String> map,
        Context context,
        CircularProgressDrawable placeholder,
        ImageView imageView,
        String faceName,
        Dialog dialog
    ) {
        this.button                = button;
        this.nameRef               = nameRef;
        this.faceNameRef = faceNameRef;
        this.resultMap             = map;
        this.context               = context;
        this.placeholder           = placeholder;
        this.imageView             = imageView;
        this.faceName              = faceName;
        this.dialog                = dialog;
    }

    @Override
    public final void onFaceSelected(String image) {
        // Each pick replaces the button's click listener with a new one, so only the latest
        // listener is active.
        this.button.setEnabled(true);
        this.button.setBackgroundResource(R.drawable.btn_open_mifit);
        this.button.setOnClickListener(new OpenWatchFaceClickListener(this.context, this.faceName, this.faceNameRef, this.nameRef, this.dialog));
        this.nameRef.element = image;
        // MapsKt.getValue throws NoSuchElementException when the image name is not a key, so every
        // image offered must be in the map.
        this.faceNameRef.element = MapsKt.getValue(this.resultMap, this.nameRef.element);
        // For example, image a.png mapped to folder 123 loads .../watch_skin_local/123/a.png,
        // showing the spinner placeholder until the load finishes.
        Glide.with(this.context).load(
                "/storage/emulated/0/Android/data/com.xiaomi.hm.health/files/watch_skin_local/" +this.faceNameRef.element + "/" +image).placeholder(this.placeholder).into(this.imageView);
    }
}
