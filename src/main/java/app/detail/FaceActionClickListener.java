/*
 * Dispatches a click by action code, and the target must have the type that matches its code. Code
 * 0 toggles the fragment's current face in the stored favorites, code 1 opens a fixed web address
 * through the given Context, and any other code dismisses a Dialog. Favorites live in ConfigStore
 * under FAVORITES_IDS as one string of face ids joined by a fixed separator; each toggle reads
 * that string, changes the list and writes it back.
 */
package app.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import databinding.FragmentFaceDetailBinding;
import prefs.ConfigStore;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class FaceActionClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public FaceActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
            switch (action) {
            case 0: {
                FaceDetailFragment fragment = (FaceDetailFragment)target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // An empty stored string gives an empty array, so the first favorite starts a
                // fresh list.
                String[] stringFavorites = TextUtils.split(ConfigStore.getStringVal("FAVORITES_IDS", ""), "‚‗‚");
                Intrinsics.checkNotNullExpressionValue(stringFavorites, "split(ConfigStore.getStringVal(key, \"\"), \"‚‗‚\")");
                List favoriteIds = ArraysKt.asList(stringFavorites);
                // The list from asList is fixed-size, so it is copied into an ArrayList before ids
                // are added or removed.
                ArrayList ids = new ArrayList(favoriteIds);
                WatchFaceItem face = fragment.face;
                if (face == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("face");
                    throw null;
                }

                String faceId = face.getId();
                // Membership decides the direction. A present id is removed and the icon and
                // background are reset to normal. An absent id is added, the selected icon and
                // background are set, and a success toast is shown.
                if (ids.contains(faceId)) {
                    face = fragment.face;
                    if (face == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("face");
                        throw null;
                    }

                    // remove drops only the first match, so an id stored twice would leave one
                    // copy behind.
                    ids.remove(face.getId());
                    FragmentFaceDetailBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favorites_normal));
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    binding.ivFavorite.setBackgroundResource(R.drawable.bg_favorite);
                } else {
                    face = fragment.face;
                    if (face == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("face");
                        throw null;
                    }

                    ids.add(face.getId());
                    FragmentFaceDetailBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favorites_selected));
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    binding.ivFavorite.setBackgroundResource(R.drawable.bg_favorite_selected);
                    ToastHelper.success(fragment.requireContext(), fragment.getString(R.string.added_to_favorites)).show();
                }

                // Example: stored "a<sep>b" and face id c give [a, b, c], written back as
                // "a<sep>b<sep>c". An id that contains the separator would split into pieces on
                // the next read.
                String joinedFavoriteIds = TextUtils.join("‚‗‚", (String[])ids.toArray(new String[ids.size()]));
                ConfigStore.setStringVal("FAVORITES_IDS", joinedFavoriteIds);
                break;
            }
            case 1: {
                Context context = (Context)target;
                Intrinsics.checkNotNullParameter(context, "$context");
                Uri uri = Uri.parse("https://files.example/file/health-mod.apk/file");

                // If no app can handle ACTION_VIEW for this address, startActivity throws
                // ActivityNotFoundException.
                context.startActivity((new Intent(Intent.ACTION_VIEW, uri)));
                break;
            }
            default: {
                Dialog dialog = (Dialog)target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            }
        }
    }

}
