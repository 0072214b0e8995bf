package dialogs;

import android.content.DialogInterface;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;

/**
 * A row of the version list: hands the face's download URL at that row to the listener.
 */
public final class VersionItemClickListener implements DialogInterface.OnClickListener {
    public final VersionSelectListener listener;
    public final WatchFaceItem face;

    public VersionItemClickListener(VersionSelectListener listener, WatchFaceItem face) {
        this.listener = listener;
        this.face = face;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position. The dialog's rows must match getDownloadUrls() in
        // order and count.
        listener.onSelected(face.getDownloadUrls().get(which));
    }
}
