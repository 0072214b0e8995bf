package com.welvorix.amazfitwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources as its code reaches them: layouts through their bindings, the menu, the graph, the defaults. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
        Class<?>[] bindings = {databinding.FragmentHomeBinding.class, databinding.ItemWatchFaceBinding.class,
                databinding.FavoriteBinding.class, databinding.DirectInstallBinding.class, bindings.ScanResultBinding.class,
                binding.ViewTriple.class, app.mediation.ViewPair.class, databinding.FilterBinding.class,
                databinding.DialogBinding.class,
                databinding.DetailBinding.class,
                com.welvorix.amazfitwatchface.miband6.databinding.BottomsheetChooseInstallMethodBinding.class,
                com.welvorix.amazfitwatchface.miband6.databinding.DialogChooseFaceToReplaceBinding.class,
                com.welvorix.amazfitwatchface.miband6.databinding.DialogZeppOldVersionInstallBinding.class};
        for (Class<?> type : bindings) {
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, LayoutInflater.from(context));
            for (Field field : type.getFields()) {
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }

    @Test
    public void menuKeepsTheOrderTheCodeCountsOn() {
        Menu menu = new PopupMenu(context, null).getMenu();
        new MenuInflater(context).inflate(R.menu.top_menu, menu);
        int[] ids = {R.id.item_sort, R.id.item_filter, R.id.item_favorite, R.id.remove_ads};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
        }
    }

    @Test
    public void graphStartsHomeAndOpensDetailWithTheFaceFromHomeAndFavourites() {
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), 1));
        NavGraph graph = new NavInflater(context, provider).inflate(R.xml.nav_graph);
        assertEquals(R.id.homeFragment, graph.getStartDestinationId());
        assertEquals("com.welvorix.amazfitwatchface.ui.home.HomeFragment",
                ((FragmentNavigator.Destination) graph.findNode(R.id.homeFragment)).getClassName());
        assertEquals("com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment",
                ((FragmentNavigator.Destination) graph.findNode(graph.findNode(R.id.homeFragment)
                        .getAction(R.id.action_homeFragment_to_favoriteFragment).getDestinationId())).getClassName());
        assertEquals(R.id.faceDetailFragment, graph.findNode(R.id.homeFragment)
                .getAction(R.id.action_homeFragment_to_faceDetailFragment).getDestinationId());
        assertEquals(R.id.faceDetailFragment, graph.findNode(R.id.favoriteFragment)
                .getAction(R.id.action_favoriteFragment_to_faceDetailFragment).getDestinationId());
        assertEquals(WatchFaceItem.class.getName(),
                graph.findNode(R.id.faceDetailFragment).getArguments().get("face").getType().getName());
    }

    @Test
    public void remoteConfigDefaultsHoldTheKeysTheCodeReads() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        assertTrue(config.getBoolean("mb6_enable_ads"));
        assertEquals(500L, config.getLong("miband6_pro_download_limit"));
    }
}
