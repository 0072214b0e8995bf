/*
 * Runs HomeViewModel and FavoriteViewModel, built as the screens build them, against one
 * WatchFaceServer shared by the whole class. Stored values such as sort, language, filters and
 * search are put in ConfigStore before a view model is made, because making one starts the first
 * request with them. Answers reach LiveData through the main looper, so await idles it until a
 * value appears. The results are checked against the server's data: order, filters, page counters
 * and error text.
 */
package app.facelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.favorite.FavoriteViewModel;

import backend.WatchFaceServer;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.home.HomeViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.jvm.internal.Reflection;
import prefs.ConfigStore;

/** The list and favourites jobs through the view models as Koin builds them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    private static WatchFaceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WatchFaceServer.start(0);
        // The app reads its API address from this property, so the view models talk to the local
        // server.
        System.setProperty("watchface.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("watchface.api.url");
    }

    /** The view model as HomeFragment gets it: HomeViewModelProvider, Koin, the repository and the API. */
    private static HomeViewModel homeViewModel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return (HomeViewModel) new HomeViewModelProvider(activity).invoke();
    }

    /** Runs the main looper until the server's answer has reached the LiveData. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Only null counts as no answer, so a test
        // that waits twice on the same LiveData must clear it first. A value still missing at the
        // end comes back as null.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void firstPageLoadsWithTheStoredSortLanguageAndFilters() throws Exception {
        ConfigStore.putString("SELECTED_SORT_METHOD_VALUE", "downloads");
        ConfigStore.putString("SELECTED_LANGUAGE_VALUE", "en");
        ConfigStore.putBoolean("FILTER_DIGITAL", true);
        HomeViewModel viewModel = homeViewModel();

        List<WatchFaceItem> first = await(viewModel.getWatchFaces());
        assertFalse(viewModel.getLoadingState().getValue());
        assertTrue(first.size() > 1);
        for (WatchFaceItem face : first) {
            assertEquals("en", face.getLang());
            assertTrue(face.getTags().contains("digital"));
        }
        List<WatchFaceItem> sorted = new ArrayList<>(first);
        // Downloads arrive as numeric strings and are parsed before comparing; the page must
        // already be in descending download order.
        sorted.sort(Comparator.comparingInt((WatchFaceItem face) -> Integer.parseInt(face.getDownloads())).reversed());
        assertEquals(sorted, first);
        // The filtered result fits in one page, so the stored total is 1.
        assertEquals(1, ConfigStore.getInt(0, "TOTAL_PAGE"));
    }

    @Test
    public void theNextPageFollowsTheFirst() throws Exception {
        HomeViewModel viewModel = homeViewModel();
        List<WatchFaceItem> first = await(viewModel.getWatchFaces());
        // Unfiltered, the first page is full.
        assertEquals(WatchFaceServer.PAGE_SIZE, first.size());

        // Cleared so await waits for the next page instead of returning the first one at once.
        viewModel.getWatchFaces().setValue(null);
        // Asks for page 1; getLoading is true at once, before any answer.
        viewModel.loadData(1, false);
        assertTrue(viewModel.getLoading().getValue());
        List<WatchFaceItem> next = await(viewModel.getWatchFaces());
        assertFalse(viewModel.getLoading().getValue());
        // Newest first: the next page starts no later than the first page ended and shares no face
        // with it.
        assertTrue(Long.parseLong(next.get(0).getUpdatedAt()) <= Long.parseLong(first.get(first.size() - 1).getUpdatedAt()));
        assertFalse(first.contains(next.get(0)));
        assertEquals(1, ConfigStore.getInt(0, "LAST_REQUEST_PAGE"));
        // Unfiltered, the faces span four pages.
        assertEquals(4, ConfigStore.getInt(0, "TOTAL_PAGE"));
    }

    @Test
    public void searchTextAndFiltersNarrowTheList() throws Exception {
        ConfigStore.putString("FILTER_SEARCH_VALUE", "neon");
        ConfigStore.putBoolean("IS_ENABLE_SEARCH_MOD", true);
        List<WatchFaceItem> searched = await(homeViewModel().getWatchFaces());
        ConfigStore.putBoolean("FILTER_DIGITAL", true);
        // A fresh view model rereads the stored values, so the second one searches with the filter
        // as well.
        List<WatchFaceItem> filtered = await(homeViewModel().getWatchFaces());

        // Adding the filter gives a smaller, non-empty subset of the search result.
        assertTrue(filtered.size() < searched.size() && searched.containsAll(filtered) && !filtered.isEmpty());
        for (WatchFaceItem face : filtered) {
            assertTrue(face.getName().contains("Neon") && face.getTags().contains("digital"));
        }
    }

    @Test
    public void aFailedRequestGivesItsMessageAndKeepsTheList() throws Exception {
        ConfigStore.putString("SELECTED_SORT_METHOD_VALUE", "no-such-sort");
        HomeViewModel viewModel = homeViewModel();

        // The unknown sort makes the server answer 400, and the message carries that code.
        assertTrue(await(viewModel.getErrorMessage()).contains("400"));
        // No list is published, and loading has ended.
        assertNull(viewModel.getWatchFaces().getValue());
        assertFalse(viewModel.getLoadingState().getValue());
    }

    @Test
    public void noNetworkGivesTheErrorMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // With the default network inactive, the toast is already shown when creation returns, so
        // it is checked without waiting; no list has been published.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        HomeViewModel viewModel = homeViewModel();

        assertEquals(context.getString(R.string.no_network_connection), ShadowToast.getTextOfLatestToast());
        assertNull(viewModel.getWatchFaces().getValue());
    }

    private static FavoriteViewModel favoriteViewModel() {
        // Fetched straight from Koin's global container by Kotlin class, with no qualifier or
        // parameters.
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(FavoriteViewModel.class), null, null);
    }

    @Test
    public void favouritesLoadByTheirIds() throws Exception {
        // Two ids in one stored value; the faces must come back in that order.
        ConfigStore.putString("FAVORITES_IDS", "miband6-007\u201a\u2017\u201amiband6-021");
        FavoriteViewModel viewModel = favoriteViewModel();

        List<WatchFaceItem> faces = await(viewModel.getFaces());
        assertEquals(Arrays.asList("miband6-007", "miband6-021"), faces.stream().map(WatchFaceItem::getId).collect(Collectors.toList()));
        assertFalse(viewModel.getLoading().getValue());
    }

    @Test
    public void noFavouritesGiveAnEmptyList() throws Exception {
        FavoriteViewModel viewModel = favoriteViewModel();
        // No stored ids give an empty list rather than null, so await returns it.
        assertTrue(await(viewModel.getFaces()).isEmpty());
        assertFalse(viewModel.getLoading().getValue());
    }
}
