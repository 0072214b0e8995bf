/*
 * Feeds a RecyclerView grid of watch faces from a list supplied at construction.
 * onCreateViewHolder inflates the item layout and builds a binding by looking up each required
 * child view, failing with the first missing ID. onBindViewHolder then loads the face image with
 * Glide behind a progress spinner, fills the name, counts and compatibility text, and toggles the
 * pro tag and the info or file groups by device type. It also attaches a FaceClickListener that
 * reports taps to the one shared FaceDetailListener.
 */
package app.facelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;


import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;

import databinding.ItemWatchFaceBinding;

import storage.pack.CommonUtils;

import listener.FaceDetailListener;

import prefs.ConfigStore;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WatchFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object passed to the constructor; positions given to onBindViewHolder index
     * straight into it, and getItemCount reads its size on every call.
     */
    public final List<WatchFaceItem> faces;
    /**
     * Used for inflating rows and for Glide requests; it is null-checked on each bind, not in the
     * constructor.
     */
    public Context context;
    /**
     * One listener shared by every row; each bind wraps it in a new FaceClickListener carrying
     * that row's item.
     */
    public final FaceDetailListener listener;

    /**
     * Holds the generated binding so bind and click code reach the row's views without further
     * lookups.
     */
    public static final class WatchFaceViewHolder extends RecyclerView.ViewHolder {

        public final ItemWatchFaceBinding binding;

        public WatchFaceViewHolder(ItemWatchFaceBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * Every call sets the image request, click listener, texts and visibilities, so nothing from
     * the item a recycled row showed before survives. Holders of any other type are left
     * untouched.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WatchFaceViewHolder) {

        WatchFaceViewHolder h = (WatchFaceViewHolder) holder;
        Context context = this.context;
        WatchFaceItem watchFaceItem = this.faces.get(position);
        FaceDetailListener faceDetailListener = this.listener;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(watchFaceItem, "face");
        Intrinsics.checkNotNullParameter(faceDetailListener, "faceDetailListener");
        // Spinner shown while the image loads
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        // Stroke width and radius are in pixels for this drawable; without start() the spinner
        // would be drawn but not animate.
        progressDrawable.setStrokeWidth(8.0f);
        progressDrawable.setCenterRadius(30.0f);
        progressDrawable.invalidateSelf();
        progressDrawable.start();
        // Picks the image source. A non-null updatedAt starting with http, case-sensitive since
        // ignoreCase is false, becomes the main image; a value beginning with https matches too.
        // Any other value, or null, loads thumb_normal alone.
        String updatedAt = watchFaceItem.getUpdatedAt();
        if (updatedAt != null) {
            if (StringsKt.startsWith(watchFaceItem.getUpdatedAt(), "http", false)) {
                // An http link in updatedAt is loaded as the image, with the normal thumbnail as a second request
                GlideUrl url = new GlideUrl(watchFaceItem.getUpdatedAt());
                RequestManager requestManager = Glide.with(context);
                requestManager.getClass();
                RequestBuilder<Drawable> builder = requestManager.load(url);
                RequestBuilder<Drawable> builderWithProgress = builder.placeholder(progressDrawable);
                // The thumb_normal request runs alongside the main one and is shown until the main
                // image arrives, replacing the spinner placeholder sooner.
                builderWithProgress = builderWithProgress.thumbnail(Glide.with(context).load(watchFaceItem.getThumb_normal()));
                builderWithProgress.into(h.binding.faceImage);
            } else {
                GlideUrl thumbUrl = new GlideUrl(watchFaceItem.getThumb_normal());
                RequestManager requestManager = Glide.with(context);
                requestManager.getClass();
                RequestBuilder<Drawable> builder = requestManager.load(thumbUrl);
                builder.placeholder(progressDrawable).into(h.binding.faceImage);
            }
        } else {
            GlideUrl thumbUrl = new GlideUrl(watchFaceItem.getThumb_normal());
            RequestManager requestManager = Glide.with(context);
            requestManager.getClass();
            RequestBuilder<Drawable> builder = requestManager.load(thumbUrl);
            builder.placeholder(progressDrawable).into(h.binding.faceImage);
        }
        // A fresh click listener per bind, so a tapped row always reports the item it currently
        // shows.
        h.binding.faceImage.setOnClickListener(new FaceClickListener(faceDetailListener, h, watchFaceItem));
        boolean isGts4 = false;
        CharSequence compatibleText;
        // The T-Rex check takes priority; otherwise the item's own compatible text is shown.
        if (AppUtils.isTrexGtr3()) {
            compatibleText = "T-Rex 2";
        } else {
            // The first comparison is between two different constants, so isGts4 stays false and
            // "GTS 4" is never chosen here.
            if (Intrinsics.areEqual("miband6", "gts3") && Intrinsics.areEqual("Amazfit GTS 4", ConfigStore.getString("DEVICE_NAME"))) {
                isGts4 = true;
            }
            if (isGts4) {
                compatibleText = "GTS 4";
            } else {
                compatibleText = watchFaceItem.getCompatible();
            }
        }
        h.binding.tvCompatible.setText(compatibleText);

        // Huawei GT shows the file group in place of the info group and the compatibility text.
        h.binding.tvCompatible.setVisibility(AppUtils.isHuaweiGt() ? View.GONE : View.VISIBLE);
        h.binding.tvFileName.setText(watchFaceItem.getName());
        h.binding.tvDownload.setText(watchFaceItem.getDownloads());
        h.binding.tvView.setText(watchFaceItem.getViews());
        // Favourites is converted with String.valueOf before setText, unlike downloads and views,
        // which are passed as the item returns them.
        h.binding.tvLike.setText(String.valueOf(watchFaceItem.getFavourites()));
        ImageView proTag = h.binding.ivProTag;
        // Premium and not activated gives VISIBLE; every other combination gives GONE.
        boolean proActivated = ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED");
        proTag.setVisibility(watchFaceItem.isPremiumFace() && !proActivated ? View.VISIBLE : View.GONE);
        // The two groups are always set opposite each other, so exactly one of info and file shows
        // for a given device type.
        h.binding.groupInfo.setVisibility(AppUtils.isHuaweiGt() ? View.GONE : View.VISIBLE);
        h.binding.groupFile.setVisibility(AppUtils.isHuaweiGt() ? View.VISIBLE : View.GONE);

        }

    }

    /**
     * Usually involves inflating a layout from XML and returning the holder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the binding by hand: each required child is found under the inflated root, and
        // the first missing one aborts creation.
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflated with no parent and attachToRoot false, so RecyclerView attaches the row itself,
        // and the XML root's layout_ attributes are not turned into LayoutParams here.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_watch_face, null, false);
        // missingId tracks the ID being looked up so the exception below can name the first missing view.
        int missingId = R.id.face_image;
        // Lookups run in a fixed order, and the nested checks stop at the first null, leaving
        // missingId on that view's ID.
        ImageView faceImage = (ImageView) CommonUtils.findChildView(itemView, R.id.face_image);
        if (faceImage != null) {
            missingId = R.id.group_file;
            Group groupFile = (Group) CommonUtils.findChildView(itemView, R.id.group_file);
            if (groupFile != null) {
                missingId = R.id.group_info;
                Group groupInfo = (Group) CommonUtils.findChildView(itemView, R.id.group_info);
                if (groupInfo != null) {
                    missingId = R.id.iv_download;
                    // iv_download, iv_file, iv_like and iv_view are only required to exist; the
                    // binding does not keep them.
                    if ((ImageView) CommonUtils.findChildView(itemView, R.id.iv_download) != null) {
                        missingId = R.id.iv_file;
                        if ((ImageView) CommonUtils.findChildView(itemView, R.id.iv_file) != null) {
                            missingId = R.id.iv_like;
                            if ((ImageView) CommonUtils.findChildView(itemView, R.id.iv_like) != null) {
                                missingId = R.id.iv_pro_tag;
                                ImageView ivProTag = (ImageView) CommonUtils.findChildView(itemView, R.id.iv_pro_tag);
                                if (ivProTag != null) {
                                    missingId = R.id.iv_view;
                                    if ((ImageView) CommonUtils.findChildView(itemView, R.id.iv_view) != null) {
                                        missingId = R.id.tv_compatible;
                                        TextView tvCompatible = (TextView) CommonUtils.findChildView(itemView, R.id.tv_compatible);
                                        if (tvCompatible != null) {
                                            missingId = R.id.tv_download;
                                            TextView tvDownload = (TextView) CommonUtils.findChildView(itemView, R.id.tv_download);
                                            if (tvDownload != null) {
                                                missingId = R.id.tv_file_name;
                                                TextView tvFileName = (TextView) CommonUtils.findChildView(itemView, R.id.tv_file_name);
                                                if (tvFileName != null) {
                                                    missingId = R.id.tv_like;
                                                    TextView tvLike = (TextView) CommonUtils.findChildView(itemView, R.id.tv_like);
                                                    if (tvLike != null) {
                                                        missingId = R.id.tv_view;
                                                        TextView tvView = (TextView) CommonUtils.findChildView(itemView, R.id.tv_view);
                                                        if (tvView != null) {
                                                            // Reached only when all thirteen lookups succeed;
                                                            // the root is cast to ConstraintLayout, so a layout
                                                            // with another root type fails here with
                                                            // ClassCastException.
                                                            return new WatchFaceViewHolder(new ItemWatchFaceBinding((ConstraintLayout) itemView, faceImage, groupFile, groupInfo, ivProTag, tvCompatible, tvDownload, tvFileName, tvLike, tvView));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here; e.g. if face_image exists but group_file does not, the
        // message names group_file's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the total count of items in the list
     */
    @Override
    public final int getItemCount() {
        return this.faces.size();
    }

    /**
     * Only the list is null-checked here; context and listener are checked later, on each bind.
     */
    public WatchFaceAdapter(ArrayList arrayList, Context context, FaceDetailListener faceDetailListener) {
        Intrinsics.checkNotNullParameter(arrayList, "faces");
        this.faces = arrayList;
        this.context = context;
        this.listener = faceDetailListener;
    }
}
