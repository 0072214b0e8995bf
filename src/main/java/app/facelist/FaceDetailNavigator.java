/*
 * Handles face clicks from the list by putting the clicked item into a Bundle under the key face.
 * It then navigates from the home screen to the face detail destination through the fragment's
 * NavController.
 */
package app.facelist;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.navigation.NavController;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import listener.FaceDetailListener;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FaceDetailNavigator implements FaceDetailListener {
    public final HomeFragment fragment;

    @Override
    public final void onFaceClick(ImageView imageView, WatchFaceItem watchFaceItem) {
        HomeFragment homeFragment = this.fragment;
        homeFragment.getClass();
        Bundle bundle = BundleKt.bundleOf(new Pair<>("face", watchFaceItem));
        NavController navController = homeFragment.navController;
        // navController must be set on the fragment before any click arrives; if it is still null,
        // this throws an uninitialized-property exception instead of navigating.
        if (navController != null) {
            navController.navigate(R.id.action_homeFragment_to_faceDetailFragment, bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }

    public FaceDetailNavigator(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
