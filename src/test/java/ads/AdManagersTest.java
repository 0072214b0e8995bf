/*
 * Exercises InterstitialAdManager and RewardedAdManager directly under Robolectric, building by
 * hand the content and reward callbacks they use. Before each test the five ad flags are set on as
 * FirebaseRemoteConfig defaults, and the tests that store a pro status or lower a flag check that
 * loads stop. A loaded ad is only present after idle() has run the main looper. The events list
 * records the order in which callbacks reach the caller.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import prefs.ConfigStore;

/** The ad managers load and show through the ads stand-in, as the detail screen joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append here, so each test can check both which ones ran and in what order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void allAdFlagsOn() {
        setFlags(true);
    }

    private static void setFlags(boolean on) {
        Map<String, Object> flags = new HashMap<>();
        for (String key : new String[]{"enable_ads", "enable_interstitial_ads", "miband6_enable_interstitial_ads",
                "enable_reward_ads", "miband6_enable_reward_ads"}) {
            flags.put(key, on);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where a finished load shows up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsOnceLoadedThenContinuesAndLoadsTheNext() {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.onShown = () -> {
            events.add("continued");
            return Unit.INSTANCE;
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.showAd(activity);
        // With no ad loaded, showAd calls onShown at once so the caller never waits, and stores no
        // showing entry.
        assertEquals("with no ad loaded the caller goes on at once", List.of("continued"), events);
        assertFalse(ConfigStore.contains("LAST_SHOW_FULL__SCREEN_ADS"));

        manager.loadAd(context);
        idle();
        assertNotNull(manager.interstitialAd);
        // The showing and its dismissal both complete inside this call: onShown has run, the
        // showing is stored, and the next load has already started.
        manager.showAd(activity);
        assertEquals(List.of("continued", "continued"), events);
        assertTrue(ConfigStore.contains("LAST_SHOW_FULL__SCREEN_ADS"));
        assertTrue("the next ad is requested on dismissal", manager.isLoading);
        idle();
        assertNotNull(manager.interstitialAd);

        InterstitialAd failed = manager.interstitialAd;
        // A failure to show also calls onShown, taking events to 3, and leads to a new ad being
        // loaded in place of the failed one.
        new InterstitialContentCallback(manager, context).onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        assertEquals(3, events.size());
        idle();
        assertNotSame("an ad that failed to show is replaced", failed, manager.interstitialAd);
        assertNotNull(manager.interstitialAd);
    }

    @Test
    public void proFlagAndRemoteFlagsStopLoads() {
        ConfigStore.putBoolean("PRO_VERSION_IS_ACTIVATED", false);
        InterstitialAdManager interstitial = new InterstitialAdManager();
        interstitial.loadAd(context);
        // A stored false pro status does not block loading.
        assertTrue("a stored free status still loads", interstitial.isLoading);

        ConfigStore.putBoolean("PRO_VERSION_IS_ACTIVATED", true);
        RewardedAdManager rewarded = new RewardedAdManager();
        InterstitialAdManager paidInterstitial = new InterstitialAdManager();
        paidInterstitial.loadAd(context);
        rewarded.loadAd(context);
        // With pro stored, neither manager even starts a request.
        assertFalse(paidInterstitial.isLoading);
        assertFalse(rewarded.isLoading);

        ConfigStore.putBoolean("PRO_VERSION_IS_ACTIVATED", false);
        // Turning the miband6 reward flag off stops the rewarded load; idle lets any late answer
        // arrive before the checks.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("miband6_enable_reward_ads", false));
        assertFalse(rewarded.isRewardedEnabled());
        rewarded.loadAd(context);
        idle();
        assertFalse(rewarded.isLoading);
        assertNull(rewarded.rewardedAd);
    }

    @Test
    public void rewardReachesTheListenerWhenTheAdIsDismissed() {
        RewardedAdManager manager = new RewardedAdManager();
        manager.listener = new RewardedAdManager.RewardedAdListener() {
            public void onAdDismissed() { events.add("rewarded"); }
            public void onAdLoadFailed() { events.add("load failed"); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdShowFailed() { events.add("show failed"); }
            public void onAdShown() { events.add("shown"); }
        };
        manager.loadAd(context);
        idle();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(manager, activity));
        manager.rewardedAd.show(activity, new RewardEarnedListener(manager));
        // One load, one showing and a dismissal after the reward give exactly these three events,
        // in this order.
        assertEquals(List.of("loaded", "shown", "rewarded"), events);
        assertNull("a reward counts for one showing", manager.rewardItem);

        // A second dismissal finds the reward already used, since rewardItem is null, and tells
        // the listener nothing.
        new RewardedContentCallback(manager, activity).onAdDismissedFullScreenContent();
        assertEquals("closed without a reward: nobody is told", 3, events.size());
    }
}
