/*
 * Each test starts its own WatchFaceServer, points the app at it through the watchface.api.url
 * system property, and empties StandInPlayStore and the ad manager singletons before launching
 * MainActivity. Billing answers and ad loading arrive asynchronously, so tests poll with await for
 * an outcome and call settle where they must show that something did not happen. showsPro ties the
 * menu's fourth item to the PRO_VERSION_IS_ACTIVATED flag in ConfigStore, so each flag check also
 * confirms that the title and icon agree.
 */
package app.purchase

import ads.InterstitialAdManager
import ads.RewardedAdManager
import android.view.View
import backend.WatchFaceServer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPlayStore
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
import com.welvorix.amazfitwatchface.AppStart.await
import com.welvorix.amazfitwatchface.AppStart.screen
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.ConfigStore
import java.util.concurrent.TimeUnit

/** The pro purchase through MainActivity, its menu and the detail screen, on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProPurchaseTest {
    private lateinit var server: WatchFaceServer

    @Before
    fun start() {
        server = WatchFaceServer.start(0)
        System.setProperty("watchface.api.url", server.url())
        // These statics outlive a test, so each test begins with unpaid answers, nothing owned and
        // no ad managers.
        StandInPlayStore.answersPaid = false
        StandInPlayStore.owned.clear()
        InterstitialAdManager.instance = null
        RewardedAdManager.instance = null
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so that no later test reaches a stopped server.
        System.clearProperty("watchface.api.url")
        StandInPlayStore.answersPaid = false
        StandInPlayStore.owned.clear()
    }


    /** Starts the app and waits until Play's answer on the owned purchases has set the status. */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits on the key's presence, not its value, so both free and pro launches return;
        // showsPro then needs the menu.
        await { ConfigStore.contains("PRO_VERSION_IS_ACTIVATED") && activity.optionsMenu != null }
        return activity
    }

    private fun showsPro(activity: MainActivity): Boolean {
        val item = activity.optionsMenu!!.getItem(3)
        val pro = ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")
        assertEquals(activity.getString(if (pro) R.string.pro_version else R.string.title_remove_ads), item.title)
        assertEquals(if (pro) R.drawable.ic_diamond else R.drawable.ic_coin, shadowOf(item.icon).createdFromResId)
        return pro
    }

    /**
     * Thirty rounds of 16 ms on the main looper plus a 10 ms real sleep give about 480 ms of
     * looper time and 300 ms of wall time for background work to post back.
     */
    private fun settle() = repeat(30) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    @Test
    fun aFreeUserSeesTheCoinAndRemoveAdsAndGetsAds() {
        val activity = launch()
        assertFalse(showsPro(activity))
        await { InterstitialAdManager.instance?.interstitialAd != null }
        assertNotNull(RewardedAdManager.instance)
    }

    @Test
    fun goProFromTheMenuStaysFreeWhileUnpaidAndUnlocksOnceThePurchaseIsPaid() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.remove_ads)
        // The product details for mb6_pro must be loaded before the outcome of the unpaid tap can
        // be judged.
        await { (activity.billingClientWrapper.productDetailsFlow as StateFlow).value.containsKey("mb6_pro") }
        settle()
        assertFalse(showsPro(activity))
        assertTrue(StandInPlayStore.owned.isEmpty())

        StandInPlayStore.answersPaid = true
        shadowOf(activity).clickMenuItem(R.id.remove_ads)
        await { ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED") }
        assertTrue(showsPro(activity))
        await { StandInPlayStore.owned.single().isAcknowledged }
        settle()
        // Settling after the acknowledgment makes sure that one tap produced one purchase and no
        // duplicate.
        assertEquals("one tap, one purchase", 1, StandInPlayStore.owned.size)
    }

    @Test
    fun aPurchaseOwnedAtStartIsAcknowledgedUnlocksProAndNoAdsLoadNextTime() {
        // The app must acknowledge this owned purchase at start, as the await below checks.
        StandInPlayStore.owned += Purchase(listOf("mb6_pro"), Purchase.PurchaseState.PURCHASED, "token", false)
        val activity = launch()
        await { ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED") }
        assertTrue(showsPro(activity))
        await { StandInPlayStore.owned.single().isAcknowledged }

        // Cleared so that any ad manager present after the second launch must have been created by
        // it.
        InterstitialAdManager.instance = null
        RewardedAdManager.instance = null
        launch()
        settle()
        // The stored pro flag keeps the second launch from creating either ad manager.
        assertNull(InterstitialAdManager.instance)
        assertNull(RewardedAdManager.instance)
    }

    @Test
    fun aPendingPurchaseLeavesTheUserFree() {
        StandInPlayStore.owned += Purchase(listOf("mb6_pro"), 2, "token", false)
        assertFalse(showsPro(launch()))
    }

    @Test
    fun goProOnAPremiumFaceRefreshesTheDetailScreen() {
        val activity = launch()
        val home = screen(activity) as HomeFragment
        await { home.binding.recyclerView.childCount > 0 }
        // Finds the first premium face; the RecyclerView binds only rows on screen, so the test
        // scrolls to it and waits for its holder before the tap.
        val premium = home.items.indexOfFirst { (it as WatchFaceItem).isPremiumFace() }
        home.binding.recyclerView.scrollToPosition(premium)
        await { home.binding.recyclerView.findViewHolderForAdapterPosition(premium) != null }
        home.binding.recyclerView.findViewHolderForAdapterPosition(premium)!!.itemView
            .findViewById<View>(R.id.face_image).performClick()
        await { screen(activity) is FaceDetailFragment }
        val detail = screen(activity) as FaceDetailFragment
        // A free user sees the go-pro text on the download button of a premium face.
        assertEquals(activity.getString(R.string.go_pro_to_unlimited), detail.binding.btnDownload.text)

        StandInPlayStore.answersPaid = true
        // On a premium face this tap starts the purchase; once pro is stored, the same screen
        // switches to download and hides the free-user alert without navigating again.
        detail.binding.btnDownload.performClick()
        await { ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED") }
        assertEquals(activity.getString(R.string.download), detail.binding.btnDownload.text)
        assertEquals(View.GONE, detail.binding.tvFreeUserAlert.visibility)
    }
}
