package listener;

/** A current watch face's image was picked in the replace dialog (FaceImageLoadCallback). */
public interface FaceImageListener {
    /**
     * image is the picked face's image, passed as a string.
     */
    void onFaceSelected(String image);
}
