/*
 * Checks two AppUtils behaviours under Robolectric. The first is that this flavour's watch-path
 * helpers disregard the saved path preferences. The second is that the analytics helpers hand
 * their events to FirebaseAnalytics.logEvent. The Config annotation instruments the analytics
 * package so the RecordingAnalytics shadow can replace logEvent and capture each event name and
 * bundle.
 */
package app.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import prefs.ConfigStore

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppUtilsTest.RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AppUtilsTest {
    /** Records what reaches FirebaseAnalytics.logEvent. */
    @Implements(FirebaseAnalytics::class)
    class RecordingAnalytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            events.add(name to params)
        }

        companion object {
            /**
             * Static and shared by every test, so a test that reads it clears it first.
             */
            val events = ArrayList<Pair<String, Bundle?>>()
        }
    }

    @Test
    fun miband6FlavourIgnoresTheSavedWatchPaths() {
        ConfigStore.putString("TREX_PATH", "gtr3")
        ConfigStore.putString("BIP_PATH", "bip2")
        // Even with TREX_PATH set to gtr3 and BIP_PATH to bip2, both checks stay false and the
        // path stays miband6.
        assertFalse(AppUtils.isHuaweiGt())
        assertFalse(AppUtils.isTrexGtr3())
        assertEquals("miband6", AppUtils.getTrexPath())
    }

    @Test
    fun eventsReachFirebaseAnalytics() {
        RecordingAnalytics.events.clear()
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        AppUtils.logScreenEvent(analytics, "donation_canceled")
        AppUtils.logEventWithParam(analytics, "load_more", "page", "3")

        assertEquals(listOf("donation_canceled", "load_more"), RecordingAnalytics.events.map { it.first })
        // A screen event carries no parameters, so its bundle is null; the parameter event carries
        // exactly one key.
        assertNull(RecordingAnalytics.events[0].second)
        val params = RecordingAnalytics.events[1].second!!
        assertEquals(setOf("page"), params.keySet())
        assertEquals("3", params.getString("page"))
    }
}
