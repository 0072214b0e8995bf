/*
 * Drives MainActivity under Robolectric to check the favourites screen. A face marked on the
 * detail screen shows up in its list, an empty store shows the empty text, a failed load shows its
 * message as a toast, and tapping a cell opens that face's detail. The server is started before
 * each test and stopped after it. Favourites are either added through the UI or put into
 * ConfigStore under FAVORITES_IDS before launch(), so the screen reads them when it is first
 * opened. openFavourites and tapFirstFace hold the steps the tests share.
 */
package com.welvorix.amazfitwatchface.ui.favorite

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvorix.amazfitwatchface.AppStart
import com.welvorix.amazfitwatchface.AppStart.await
import com.welvorix.amazfitwatchface.AppStart.launch
import com.welvorix.amazfitwatchface.AppStart.screen
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.ConfigStore

/** The favourites screen's jobs, through MainActivity and its favourites menu item against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class FavoriteFragmentTest {
    @Before
    fun startServer() = AppStart.startServer()

    @After
    fun stopServer() = AppStart.stopServer()

    /**
     * Clicks the favourites menu item through the activity's shadow, then returns the screen only
     * once await has seen a FavoriteFragment there, so the cast never meets the home screen.
     */
    private fun openFavourites(activity: MainActivity): FavoriteFragment {
        shadowOf(activity).clickMenuItem(R.id.item_favorite)
        await { screen(activity) is FavoriteFragment }
        return screen(activity) as FavoriteFragment
    }

    /**
     * Cells are bound only after the list's data arrives, so the wait for a first child comes
     * before getChildAt(0), which would otherwise return null.
     */
    private fun tapFirstFace(list: RecyclerView) {
        await { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.face_image).performClick()
    }

    @Test
    fun aFaceAddedOnTheDetailScreenAppearsHere() {
        val activity = launch().get()
        tapFirstFace((screen(activity) as HomeFragment).binding.recyclerView)
        await { screen(activity) is FaceDetailFragment }
        val detail = screen(activity) as FaceDetailFragment
        detail.binding.ivFavorite.performClick()
        // Going back to home before opening favourites makes the favourites screen load the store
        // after the detail screen has written to it.
        activity.onBackPressedDispatcher.onBackPressed()
        await { screen(activity) is HomeFragment }

        val favorites = openFavourites(activity)
        await { favorites.binding.recyclerView.childCount > 0 }
        // Exactly one id is expected, the one marked on the detail screen.
        assertEquals(listOf(detail.face.id), favorites.items.map { it.id })
        assertEquals(View.GONE, favorites.binding.tvEmpty.visibility)
        assertEquals(View.GONE, favorites.binding.loadingView.visibility)
    }

    @Test
    fun withNoneStoredTheEmptyStateShows() {
        val activity = launch().get()
        val favorites = openFavourites(activity)
        await { favorites.binding.tvEmpty.visibility == View.VISIBLE }
        assertEquals(0, favorites.binding.recyclerView.adapter!!.itemCount)
        assertEquals(View.GONE, favorites.binding.loadingView.visibility)
        // The home screen's items act on the home screen only: favourites can't be opened again from here.
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.item_favorite).isVisible)
    }

    @Test
    fun aFailedRequestShowsItsError() {
        ConfigStore.putString("FAVORITES_IDS", "miband6-007")
        val activity = launch().get()
        // Stopping the server after launch lets the home screen start normally, while the
        // favourites request made later fails.
        AppStart.server.stop()
        val favorites = openFavourites(activity)
        await { favorites.viewModel.errorMessage.value != null }
        // The error held by the view model and the text of the latest toast must be the same
        // string.
        assertEquals(favorites.viewModel.errorMessage.value, ShadowToast.getTextOfLatestToast())
        assertTrue(favorites.items.isEmpty())
        assertEquals(View.GONE, favorites.binding.loadingView.visibility)
    }

    @Test
    fun tappingAFaceOpensItsDetail() {
        ConfigStore.putString("FAVORITES_IDS", "miband6-021")
        val activity = launch().get()
        tapFirstFace(openFavourites(activity).binding.recyclerView)
        await { screen(activity) is FaceDetailFragment }
        assertEquals("miband6-021", (screen(activity) as FaceDetailFragment).face.id)
    }
}
