/*
 * Holds typed references to the views of one item_watch_face layout. inflate builds the view tree
 * and passes it to bind, which looks each child up by id once and keeps it in a public final
 * field, so callers skip repeated lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.item_watch_face, written by hand: the build has no binding generator. */
public final class ItemWatchFaceBinding {
    public final ConstraintLayout root;
    public final ImageView faceImage;
    public final Group groupFile;
    public final Group groupInfo;
    public final ImageView ivProTag;
    public final TextView tvCompatible;
    public final TextView tvDownload;
    public final TextView tvFileName;
    public final TextView tvLike;
    public final TextView tvView;

    public ItemWatchFaceBinding(ConstraintLayout root, ImageView faceImage, Group groupFile, Group groupInfo, ImageView ivProTag, TextView tvCompatible, TextView tvDownload, TextView tvFileName, TextView tvLike, TextView tvView) {
        this.root = root;
        this.faceImage = faceImage;
        this.groupFile = groupFile;
        this.groupInfo = groupInfo;
        this.ivProTag = ivProTag;
        this.tvCompatible = tvCompatible;
        this.tvDownload = tvDownload;
        this.tvFileName = tvFileName;
        this.tvLike = tvLike;
        this.tvView = tvView;
    }

    public static ItemWatchFaceBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root's layout_* attributes are not applied until the view is
        // added to a parent, such as a list row.
        return bind(inflater.inflate(R.layout.item_watch_face, null, false));
    }

    public static ItemWatchFaceBinding bind(View view) {
        // The cast throws ClassCastException unless the root is a ConstraintLayout. findViewById
        // returns null for an id missing from the layout, so a field can be null without failing
        // here.
        return new ItemWatchFaceBinding((ConstraintLayout) view, view.findViewById(R.id.face_image), view.findViewById(R.id.group_file), view.findViewById(R.id.group_info), view.findViewById(R.id.iv_pro_tag), view.findViewById(R.id.tv_compatible), view.findViewById(R.id.tv_download), view.findViewById(R.id.tv_file_name), view.findViewById(R.id.tv_like), view.findViewById(R.id.tv_view));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
