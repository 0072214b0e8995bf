package com.welvorix.amazfitwatchface.ui.favorite

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.WatchFaceServer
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import prefs.ConfigStore
import java.util.concurrent.TimeUnit

/** The favourites screen's jobs, through MainActivity and its favourites menu item against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class FavoriteFragmentTest {
    private lateinit var server: WatchFaceServer

    @Before
    fun startServer() {
        server = WatchFaceServer.start(0)
        System.setProperty("watchface.api.url", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("watchface.api.url")
    }

    /** Runs the main looper a frame at a time until the condition holds (the requests run on other threads). */
    private fun await(condition: () -> Boolean) {
        for (i in 0 until 500) {
            if (condition()) return
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun screen(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { (screen(activity) as HomeFragment).items.isNotEmpty() }
        return activity
    }

    private fun openFavourites(activity: MainActivity): FavoriteFragment {
        shadowOf(activity).clickMenuItem(R.id.item_favorite)
        await { screen(activity) is FavoriteFragment }
        return screen(activity) as FavoriteFragment
    }

    private fun tapFirstFace(list: RecyclerView) {
        await { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.face_image).performClick()
    }

    @Test
    fun aFaceAddedOnTheDetailScreenAppearsHere() {
        val activity = mainActivity()
        tapFirstFace((screen(activity) as HomeFragment).binding.recyclerView)
        await { screen(activity) is FaceDetailFragment }
        val detail = screen(activity) as FaceDetailFragment
        detail.binding.ivFavorite.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        await { screen(activity) is HomeFragment }

        val favorites = openFavourites(activity)
        await { favorites.binding.recyclerView.childCount > 0 }
        assertEquals(listOf(detail.face.id), favorites.items.map { it.id })
        assertEquals(View.GONE, favorites.binding.tvEmpty.visibility)
        assertEquals(View.GONE, favorites.binding.loadingView.visibility)
    }

    @Test
    fun withNoneStoredTheEmptyStateShows() {
        val activity = mainActivity()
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
        val activity = mainActivity()
        server.stop()
        val favorites = openFavourites(activity)
        await { favorites.viewModel.errorMessage.value != null }
        assertEquals(favorites.viewModel.errorMessage.value, ShadowToast.getTextOfLatestToast())
        assertTrue(favorites.items.isEmpty())
        assertEquals(View.GONE, favorites.binding.loadingView.visibility)
    }

    @Test
    fun tappingAFaceOpensItsDetail() {
        ConfigStore.putString("FAVORITES_IDS", "miband6-021")
        val activity = mainActivity()
        tapFirstFace(openFavourites(activity).binding.recyclerView)
        await { screen(activity) is FaceDetailFragment }
        assertEquals("miband6-021", (screen(activity) as FaceDetailFragment).face.id)
    }
}
