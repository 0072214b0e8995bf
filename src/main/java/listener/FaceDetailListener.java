package listener;

import android.widget.ImageView;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;

/** A face of the grid was tapped (FaceDetailNavigator opens its detail). */
public interface FaceDetailListener {
    /**
     * Receives the tapped face together with the image view it was shown in.
     */
    void onFaceClick(ImageView imageView, WatchFaceItem face);
}
