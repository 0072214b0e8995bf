/*
 * Runs the home screen of MainActivity under Robolectric, with each test starting from a launched
 * activity whose first pages have finished loading. Tests act the way a user does, through menu
 * items, dialogs, scrolling, pull-to-refresh and taps on cells. They then check what ConfigStore
 * holds, the toolbar icons and the faces in home.items. start() sets LAST_REQUEST_PAGE to -1 so
 * that awaitReload can tell when a later reload has fetched a page, and each test that reloads
 * calls awaitReload before it asserts. onDestroyClearsTheSessionFilters drives the controller
 * through destroy to check which stored settings survive.
 */
package com.welvorix.amazfitwatchface.ui.home;

import static com.welvorix.amazfitwatchface.AppStart.await;
import static com.welvorix.amazfitwatchface.AppStart.idle;
import static com.welvorix.amazfitwatchface.AppStart.launch;
import static com.welvorix.amazfitwatchface.AppStart.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvorix.amazfitwatchface.AppStart;
import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import prefs.ConfigStore;

/** The home screen's jobs through MainActivity as the start command creates it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void start() throws Exception {
        AppStart.startServer();
        controller = launch();
        activity = controller.get();
        // The launched activity shows the home screen first, so the cast to HomeFragment holds
        // from the start.
        home = (HomeFragment) screen(activity);
        // the pages that the first layout asks for arrive
        for (int i = 0; i < 30; i++) {
            idle();
        }
        // Boolean.TRUE.equals counts a null value as not loading, so the wait also ends if the
        // loading value was never set.
        await(() -> !Boolean.TRUE.equals(home.getViewModel().getLoading().getValue()));
        // ConfigStore.putInt takes the value first and the key second. Here -1 marks that no page
        // has been asked for since setup.
        ConfigStore.putInt(-1, "LAST_REQUEST_PAGE");
    }

    @After
    public void stop() {
        AppStart.stopServer();
    }

    private static List<WatchFaceItem> faces(HomeFragment home) {
        // Returns a copy, so later changes to home.items can't alter a list that a test keeps for
        // comparison.
        return new ArrayList<WatchFaceItem>(home.items);
    }

    private static int iconOf(Drawable icon) {
        // Robolectric's shadow records which resource a drawable was made from, so icons are
        // compared by resource id rather than by pixels.
        return shadowOf(icon).getCreatedFromResId();
    }

    /** The server's default order: newest first. */
    private static void assertNewestFirst(List<WatchFaceItem> faces) {
        // Ties pass, and a list of zero or one face passes with no check. For updatedAt values 9,
        // 9, 4, each neighbouring pair holds.
        for (int i = 1; i < faces.size(); i++) {
            assertTrue(Long.parseLong(faces.get(i - 1).getUpdatedAt()) >= Long.parseLong(faces.get(i).getUpdatedAt()));
        }
    }

    /** Waits until a reload has brought its first page (start() marks the last page requested as none). */
    private void awaitReload() {
        // The page marker must have left -1 and the loading state must not be true. idle then runs
        // pending main-thread work before the test reads the list.
        await(() -> ConfigStore.getInt(-1, "LAST_REQUEST_PAGE") != -1
                && !Boolean.TRUE.equals(home.getViewModel().getLoadingState().getValue()));
        idle();
    }

    @Test
    public void theAppStartsOnTheHomeGridWithTheServersFaces() {
        assertEquals(activity.getString(R.string.app_name), activity.getTitle());
        ActionBarContainer bar = activity.findViewById(R.id.action_bar_container);
        // mBackground is a private field of ActionBarContainer, read by reflection to learn which
        // drawable the toolbar uses.
        assertEquals(R.drawable.toolbar_bg_miband, iconOf(ReflectionHelpers.getField(bar, "mBackground")));

        Menu menu = shadowOf(activity).getOptionsMenu();
        int[] icons = {R.drawable.ic_sort_down, R.drawable.ic_search_2, R.drawable.ic_favorites_normal, R.drawable.ic_coin};
        // The favourites title is compared with the literal "Favourites", not with a string
        // resource.
        String[] titles = {activity.getString(R.string.title_sort_order), activity.getString(R.string.search), "Favourites",
                activity.getString(R.string.title_remove_ads)};
        // Menu order is fixed: index 0 is sort, 1 is search, 2 is favourites and 3 is remove ads.
        // Later tests read the icons at 0 and 1 by these positions.
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], iconOf(menu.getItem(i).getIcon()));
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            assertTrue(menu.getItem(i).isVisible());
        }

        List<WatchFaceItem> faces = faces(home);
        // At least ten faces are required, and anEmptySearchKeepsTheListWhole relies on that when
        // it calls subList(0, 10).
        assertTrue(faces.size() >= 10 && faces.get(0).getId().startsWith("miband6-"));
        assertNewestFirst(faces);
        View firstCell = home.binding.recyclerView.getChildAt(0);
        assertEquals(faces.get(0).getName(), ((TextView) firstCell.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(View.GONE, home.binding.shimmerViewContainer.getVisibility());
        assertEquals(View.GONE, home.binding.groupEmpty.getVisibility());
    }

    @Test
    public void theAndroid13NoticeShowsAndItsOkFinishesTheActivity() {
        // The notice is the first dialog shown since launch. Pressing its OK button both dismisses
        // it and puts the activity into finishing.
        Dialog notice = ShadowDialog.getShownDialogs().get(0);
        assertTrue(notice.isShowing());
        assertFalse(activity.isFinishing());
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        List<WatchFaceItem> before = faces(home);
        int page = home.currentPage;
        // A scroll far past any content length reaches the end of the list in one step. The
        // load-more spinner must be visible right away, before the next page arrives.
        home.binding.recyclerView.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, home.binding.progressLoadmore.getVisibility());
        await(() -> home.items.size() > before.size());

        List<WatchFaceItem> after = faces(home);
        // The new page is appended, so the old faces stay first and keep their order.
        assertEquals(before, after.subList(0, before.size()));
        // The HashSet drops equal faces, so matching sizes mean that no face came twice, as judged
        // by WatchFaceItem's equals and hashCode.
        assertEquals(after.size(), new HashSet<>(after).size());
        assertNewestFirst(after);
        assertTrue(home.currentPage > page);
        await(() -> home.binding.progressLoadmore.getVisibility() == View.GONE);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        SwipeRefreshLayout swipe = home.binding.swipeRefreshLayout;
        // The filter is stored before the refresh so that the reload carries it, and every face
        // returned must then be tagged digital.
        ConfigStore.putBoolean("FILTER_DIGITAL", true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        awaitReload();

        assertFalse(swipe.isRefreshing());
        assertFalse(home.items.isEmpty());
        for (WatchFaceItem face : faces(home)) {
            assertTrue(face.getTags().contains("digital"));
        }
    }

    @Test
    public void theSortDialogStoresTheChoiceAndReloadsInThatOrder() {
        shadowOf(activity).clickMenuItem(R.id.item_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 is picked with a null view, and that position is passed as both the position
        // and the id.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReload();

        assertFalse(dialog.isShowing());
        // Index 2 of the sort list is stored together with its value "downloads". The sort icon at
        // menu index 0 then switches to its activated form.
        assertEquals(2, ConfigStore.getInt(0, "SELECTED_SORT_METHOD"));
        assertEquals("downloads", ConfigStore.getString("SELECTED_SORT_METHOD_VALUE", null));
        assertEquals(R.drawable.ic_sort_down_activated, iconOf(shadowOf(activity).getOptionsMenu().getItem(0).getIcon()));
        List<WatchFaceItem> sorted = faces(home);
        for (int i = 1; i < sorted.size(); i++) {
            // Downloads are parsed as ints and must not rise from one face to the next; ties are
            // allowed.
            assertTrue(Integer.parseInt(sorted.get(i - 1).getDownloads()) >= Integer.parseInt(sorted.get(i).getDownloads()));
        }

        shadowOf(activity).clickMenuItem(R.id.item_sort);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the stored choice as checked.
        assertEquals(2, again.getListView().getCheckedItemPosition());
        again.getListView().performItemClick(null, 3, 3);
        // Cancelling after picking position 3 must leave both stored values and the list
        // unchanged. idle runs any work that the dismissal posted.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals(2, ConfigStore.getInt(0, "SELECTED_SORT_METHOD"));
        assertEquals("downloads", ConfigStore.getString("SELECTED_SORT_METHOD_VALUE", null));
        assertEquals(sorted, faces(home));
    }

    @Test
    public void theFilterDialogStoresTheFiltersAndNarrowsTheList() {
        shadowOf(activity).clickMenuItem(R.id.item_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View digital = dialog.findViewById(R.id.chk_btn_digital);
        digital.performClick();
        // The digital filter is a toggle whose state shows as selected, not as checked.
        assertTrue(digital.isSelected());
        ((Spinner) dialog.findViewById(R.id.spinner_language)).setSelection(1);
        // idle runs pending main-thread work, so the spinner's choice at position 1 is in place
        // before OK is pressed.
        idle();
        ((EditText) dialog.findViewById(R.id.edt_search)).setText("neon");
        dialog.findViewById(R.id.btn_ok).performClick();
        awaitReload();

        assertFalse(dialog.isShowing());
        assertTrue(ConfigStore.getBoolean("FILTER_DIGITAL"));
        assertFalse(ConfigStore.getBoolean("FILTER_ANALOG"));
        assertEquals(1, ConfigStore.getInt(0, "SELECTED_LANGUAGE"));
        assertEquals("en", ConfigStore.getString("SELECTED_LANGUAGE_VALUE", null));
        assertEquals("neon", ConfigStore.getString("FILTER_SEARCH_VALUE", null));
        // A non-empty search term turns search mode on and switches the icon at menu index 1 to
        // its activated form.
        assertTrue(ConfigStore.getBoolean("IS_ENABLE_SEARCH_MOD"));
        assertEquals(R.drawable.ic_search_2_activated, iconOf(shadowOf(activity).getOptionsMenu().getItem(1).getIcon()));
        assertFalse(home.items.isEmpty());
        for (WatchFaceItem face : faces(home)) {
            // The term was typed as "neon" while names are checked for "Neon", so the test expects
            // the match to ignore case. All three filters must hold for every face.
            assertTrue(face.getName().contains("Neon") && face.getTags().contains("digital") && face.getLang().equals("en"));
        }
    }

    @Test
    public void anEmptySearchKeepsTheListWhole() {
        // The first ten faces are taken before the dialog opens, so the order after a reload with
        // no filter can be compared.
        List<WatchFaceItem> firstPage = faces(home).subList(0, 10);
        shadowOf(activity).clickMenuItem(R.id.item_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        awaitReload();

        // Pressing OK with nothing typed stores an empty string, not null, and leaves search mode
        // off with the plain icon.
        assertEquals("", ConfigStore.getString("FILTER_SEARCH_VALUE", null));
        assertFalse(ConfigStore.getBoolean("IS_ENABLE_SEARCH_MOD"));
        assertEquals(R.drawable.ic_search_2, iconOf(shadowOf(activity).getOptionsMenu().getItem(1).getIcon()));
        assertEquals(firstPage, faces(home).subList(0, 10));
    }

    @Test
    public void tappingAFaceOpensItsDetail() {
        WatchFaceItem first = faces(home).get(0);
        home.binding.recyclerView.getChildAt(0).findViewById(R.id.face_image).performClick();
        await(() -> screen(activity) instanceof FaceDetailFragment);
        // The detail screen receives the tapped face as its "face" argument, and it must equal the
        // first item in the list.
        assertEquals(first, screen(activity).requireArguments().getParcelable("face"));
    }

    @Test
    public void onDestroyClearsTheSessionFilters() {
        // After destroy, keys in removed must be gone and keys in cleared must read false.
        // SELECTED_LANGUAGE must also be gone, while SELECTED_SORT_METHOD must keep its value of
        // 2.
        String[] removed = {"LIST_FILTER_COMPATIBLE", "SELECTED_LANGUAGE_VALUE", "FILTER_SEARCH_VALUE", "FILTER_CLOCK_TYPE"};
        String[] cleared = {"FILTER_DIGITAL", "FILTER_ANALOG", "FILTER_DATE", "FILTER_SECONDS", "FILTER_STEPS",
                "FILTER_PULSE", "FILTER_DISTANCE", "FILTER_CALORIES", "IS_ENABLE_SEARCH_MOD"};
        for (String key : removed) {
            ConfigStore.putString(key, "x");
        }
        for (String key : cleared) {
            ConfigStore.putBoolean(key, true);
        }
        ConfigStore.putInt(2, "SELECTED_LANGUAGE");
        ConfigStore.putInt(2, "SELECTED_SORT_METHOD");
        // The controller carries the activity through pause, stop and destroy in that order, which
        // is what runs the clearing.
        controller.pause().stop().destroy();

        for (String key : removed) {
            assertNull(ConfigStore.getString(key, null));
        }
        for (String key : cleared) {
            assertFalse(key, ConfigStore.getBoolean(key));
        }
        assertFalse(ConfigStore.contains("SELECTED_LANGUAGE"));
        assertEquals(2, ConfigStore.getInt(0, "SELECTED_SORT_METHOD"));
    }
}
