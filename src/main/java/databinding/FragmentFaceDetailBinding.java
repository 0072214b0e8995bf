/*
 * Typed access to the views of the face detail screen: the preview image, chips, buttons, icons, a
 * progress area and the description texts. inflate builds the layout with no parent. bind casts
 * the root to ScrollView and resolves the fifteen children by id in the constructor's order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.chip.ChipGroup;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.fragment_face_detail, written by hand: the build has no binding generator. */
public final class FragmentFaceDetailBinding {
    /**
     * The root is cast to ScrollView in bind, so the layout's top view must be one.
     */
    public final ScrollView root;
    public final Button adReward;
    public final Button btnDownload;
    public final ImageView faceImage;
    /**
     * The field named flowLayout holds a ChipGroup, so chips are added to it as children.
     */
    public final ChipGroup flowLayout;
    public final ImageView ivFavorite;
    public final ImageView ivRestore;
    public final ImageView ivSetting;
    /**
     * layoutProgress, progressBar and tvProgress are separate fields, so each part of the progress
     * area can be changed on its own.
     */
    public final LinearLayout layoutProgress;
    public final ProgressBar progressBar;
    public final TextView tvDescription;
    public final TextView tvFreeUserAlert;
    public final TextView tvFreeUserDescription;
    public final TextView tvProgress;
    public final TextView tvTags;
    public final TextView tvUpdatedTime;

    /**
     * Six TextView parameters close the list, so only their order keeps each text in its field,
     * and a swap would still compile.
     */
    public FragmentFaceDetailBinding(ScrollView root, Button adReward, Button btnDownload, ImageView faceImage, ChipGroup flowLayout, ImageView ivFavorite, ImageView ivRestore, ImageView ivSetting, LinearLayout layoutProgress, ProgressBar progressBar, TextView tvDescription, TextView tvFreeUserAlert, TextView tvFreeUserDescription, TextView tvProgress, TextView tvTags, TextView tvUpdatedTime) {
        this.root = root;
        this.adReward = adReward;
        this.btnDownload = btnDownload;
        this.faceImage = faceImage;
        this.flowLayout = flowLayout;
        this.ivFavorite = ivFavorite;
        this.ivRestore = ivRestore;
        this.ivSetting = ivSetting;
        this.layoutProgress = layoutProgress;
        this.progressBar = progressBar;
        this.tvDescription = tvDescription;
        this.tvFreeUserAlert = tvFreeUserAlert;
        this.tvFreeUserDescription = tvFreeUserDescription;
        this.tvProgress = tvProgress;
        this.tvTags = tvTags;
        this.tvUpdatedTime = tvUpdatedTime;
    }

    public static FragmentFaceDetailBinding inflate(LayoutInflater inflater) {
        // The root comes back unattached, and the fragment returns it from onCreateView.
        return bind(inflater.inflate(R.layout.fragment_face_detail, null, false));
    }

    public static FragmentFaceDetailBinding bind(View view) {
        // Each lookup is cast to its parameter's type here, so a mismatched view type throws
        // ClassCastException, and a missing id leaves that field null.
        return new FragmentFaceDetailBinding((ScrollView) view, view.findViewById(R.id.ad_reward), view.findViewById(R.id.btn_download), view.findViewById(R.id.face_image), view.findViewById(R.id.flow_layout), view.findViewById(R.id.iv_favorite), view.findViewById(R.id.iv_restore), view.findViewById(R.id.iv_setting), view.findViewById(R.id.layout_progress), view.findViewById(R.id.progress_bar), view.findViewById(R.id.tv_description), view.findViewById(R.id.tv_free_user_alert), view.findViewById(R.id.tv_free_user_description), view.findViewById(R.id.tv_progress), view.findViewById(R.id.tv_tags), view.findViewById(R.id.tv_updated_time));
    }

    public ScrollView getRoot() {
        return root;
    }
}
