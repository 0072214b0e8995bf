/*
 * Drives MainActivity under Robolectric against a local WatchFaceServer to check when each ad
 * appears. Every test starts a server and points the app at it through the watchface.api.url
 * property, then either launches the activity and waits for the first home page or builds the
 * activity itself. Ad state lives in ConfigStore, FirebaseRemoteConfig defaults and the managers'
 * static instances. For that reason start clears the interstitial and rewarded instances, and stop
 * restores the SDK level that one test changes.
 */
package ads

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import backend.WatchFaceServer
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
import com.welvorix.amazfitwatchface.AppStart
import com.welvorix.amazfitwatchface.AppStart.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import prefs.ConfigStore

/** The ads as the app shows them: the home banner, the app-open ad, the interstitial after a download, the rewarded ad past the limit. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    /**
     * Kept so stop can undo the SDK_INT that the rewarded test sets to 32 by reflection; a static
     * field left changed would reach later tests in the same JVM.
     */
    private val sdk = Build.VERSION.SDK_INT
    private lateinit var server: WatchFaceServer
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        server = WatchFaceServer.start(0)
        // The app reads its API address from this property, so the screens load their faces from
        // the local server.
        System.setProperty("watchface.api.url", server.url())
        // Clearing the static instances makes the awaits below wait for managers and ads made by
        // this test's launch, not ones left by an earlier test.
        InterstitialAdManager.instance = null
        RewardedAdManager.instance = null
    }

    @After
    fun stop() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        server.stop()
        System.clearProperty("watchface.api.url")
    }

    private fun screen() = AppStart.screen(activity)

    private fun home() = screen() as HomeFragment

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A launch counts as done once the pro status has been stored and home holds its first
        // page, since the tests read both right after.
        await { ConfigStore.contains("PRO_VERSION_IS_ACTIVATED") && home().items.isNotEmpty() }
    }

    private fun open(id: String): FaceDetailFragment {
        // Picks the face from the loaded page by id and passes it to the detail screen under the
        // "face" argument.
        val face = home().items.map { it as WatchFaceItem }.first { it.id == id }
        NavHostFragment.findNavController(home()).navigate(R.id.action_homeFragment_to_faceDetailFragment, bundleOf("face" to face))
        await { screen() is FaceDetailFragment }
        return screen() as FaceDetailFragment
    }

    /** Leaves home for the favourites and comes back, so home makes its view again. */
    private fun homeAgain(): HomeFragment {
        shadowOf(activity).clickMenuItem(R.id.item_favorite)
        await { screen() is FavoriteFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        await { screen() is HomeFragment }
        return home()
    }

    @Test
    fun theHomeBannerShowsOnlyForAFreeUserWithTheBannerFlagsOn() {
        // Home makes its view before MainActivity sets the defaults: the flags are those an earlier launch left.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            listOf("mb6_enable_ads", "enable_ads", "enable_banner_ads", "miband6_enable_banner_ads").associateWith { true })
        launch()
        // With all four flags on and no pro status, the banner wrapper shows and an AdView is its
        // container's first child.
        assertEquals(View.VISIBLE, home().binding.flAddWrapper.visibility)
        assertTrue(home().binding.flAdsContainer.getChildAt(0) is AdView)

        // Turning the miband6 banner flag off hides the banner once home makes its view again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("miband6_enable_banner_ads" to false))
        assertEquals(View.GONE, homeAgain().binding.flAddWrapper.visibility)

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("miband6_enable_banner_ads" to true))
        // With the flag back on, a stored pro status alone keeps the banner hidden.
        ConfigStore.putBoolean("PRO_VERSION_IS_ACTIVATED", true)
        assertEquals(View.GONE, homeAgain().binding.flAddWrapper.visibility)
    }

    @Test
    fun theAppOpenAdLoadsAtTheFirstStartAndShowsWhenTheAppComesBack() {
        ConfigStore.putInt(6, "RATING_COUNT")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first start is what loads the app-open ad; the wait holds until it has arrived.
        val manager = AppOpenAdManager.instance
        await { manager.appOpenAd != null }
        // Kept to tell the reloaded ad apart from the one that gets shown.
        val first = manager.appOpenAd

        // Going to the background and back is what shows the app-open ad; both the showing and its
        // dismissal have happened by the time this chain returns, as the log read straight after
        // shows.
        controller.pause().stop().start().resume()
        val shown = ShadowLog.getLogsForTag("AdsDebug").map { it.msg }
        assertTrue(shown.containsAll(listOf("AppOpenAds: onAdShowedFullScreenContent.", "AppOpenAds: onAdDismissedFullScreenContent.")))
        assertFalse(manager.isShowing)
        // After dismissal a new ad is requested, so a different non-null ad takes the old one's
        // place.
        await { manager.appOpenAd != null && manager.appOpenAd !== first }
    }

    @Test
    fun aDownloadShowsTheInterstitialThenItsResult() {
        ConfigStore.putBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD", true)
        launch()
        // The interstitial must be loaded before the click, or the download would go on at once
        // without showing it.
        await { InterstitialAdManager.instance?.interstitialAd != null }
        open("miband6-008").binding.btnDownload.performClick()
        // The success toast comes after the interstitial, and the stored
        // LAST_SHOW_FULL__SCREEN_ADS entry shows the ad was shown rather than skipped.
        await { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_succeed) }
        assertTrue(ConfigStore.contains("LAST_SHOW_FULL__SCREEN_ADS"))
    }

    @Test
    fun theRewardedAdUnlocksADownloadPastTheDailyLimit() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // The shadow package manager reports this package as installed, with an activity that
        // answers ACTION_VIEW.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.xiaomi.hm.health"
            applicationInfo = ApplicationInfo().apply { packageName = "com.xiaomi.hm.health" }
        })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.xiaomi.hm.health"; name = "Main" }
        })
        // A free download stamped now uses up the free allowance, so the detail screen offers pro
        // and the rewarded ad instead of a plain download.
        ConfigStore.getInstance().preferences.edit()
            .putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", System.currentTimeMillis()).apply()
        launch()
        // Waits for the rewarded ad so the reward click below has one to show.
        await { RewardedAdManager.instance?.rewardedAd != null }
        // Android 12L with shared storage, where the install-method sheet is offered (and the detail screen's
        // receiver needs the app's own permission).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        AppStart.grantOwnPermissions(RuntimeEnvironment.getApplication())
        val detail = open("miband6-008")
        // Past the limit, the download button offers pro and the reward button shows; no
        // install-method sheet has been opened yet.
        assertEquals(activity.getString(R.string.go_pro_to_unlimited), detail.binding.btnDownload.text)
        assertEquals(View.VISIBLE, detail.binding.adReward.visibility)
        assertFalse(ShadowDialog.getLatestDialog() is BottomSheetDialog)

        // The click shows the rewarded ad, and its dismissal with a reward lets the download go
        // on. The install-method sheet then opens, with the option of a new method, and the detail
        // screen reports itself busy.
        detail.binding.adReward.performClick()
        await { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        assertTrue(detail.isBusy)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_new_method))
    }
}
