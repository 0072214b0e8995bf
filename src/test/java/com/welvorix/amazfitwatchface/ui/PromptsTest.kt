/*
 * Launches MainActivity repeatedly with a preset launch count and checks the donation and review
 * prompts it shows. Each test starts the server replacement and points the app at it through a
 * system property. The Config annotation swaps ReviewManagerFactory.create for a FakeReviewManager
 * subclass that records each request and launch. launchAt stores the count, builds the activity,
 * runs 30 looper frames and keeps only the shown dialogs that have a coffee button. Robolectric
 * keeps the shown-dialog list across launches within one test, so later launches also see earlier
 * prompts. stop resets StandInPlayStore's paid answer and owned list.
 */
package com.welvorix.amazfitwatchface.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import backend.WatchFaceServer
import com.android.billingclient.api.StandInPlayStore
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.welvorix.amazfitwatchface.miband6.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import prefs.ConfigStore
import java.util.concurrent.TimeUnit

/** The launch-count prompts of MainActivity: donation every 24th launch, review every 9th. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PromptsTest.RecordingReviews::class], instrumentedPackages = ["com.google.android.play.core.review"])
class PromptsTest {
    /** Play's own fake review manager in place of the Play Store's, recording what the app asks of it. */
    @Implements(ReviewManagerFactory::class)
    class RecordingReviews {
        companion object {
            /**
             * Kept in the companion and shared by all tests; start clears it before each test.
             */
            val calls = ArrayList<String>()

            @JvmStatic
            @Implementation
            fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
                override fun requestReviewFlow(): Task<ReviewInfo> {
                    calls += "request"
                    // The fake's own flow runs after recording, so the app still receives a
                    // completed review task.
                    return super.requestReviewFlow()
                }

                override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
                    calls += "launch"
                    return super.launchReviewFlow(activity, reviewInfo)
                }
            }
        }
    }

    private lateinit var server: WatchFaceServer

    @Before
    fun start() {
        server = WatchFaceServer.start(0)
        System.setProperty("watchface.api.url", server.url())
        RecordingReviews.calls.clear()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("watchface.api.url")
        StandInPlayStore.answersPaid = false
        StandInPlayStore.owned.clear()
    }

    private fun idle() = repeat(30) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    /** Launches the app with the launch counter at [count] and returns the donation prompts shown so far. */
    private fun launchAt(count: Int): List<Dialog> {
        // ConfigStore.putInt takes the value before the key.
        ConfigStore.putInt(count, "RATING_COUNT")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Only dialogs with btn_coffee count as donation prompts; the list also holds dialogs from
        // earlier launches in the same test.
        return ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.btn_coffee) != null }
    }

    @Test
    fun theDonationPromptComesEvery24thLaunchUntilTheUserOptsOut() {
        // 23 is not a multiple of 24, so no prompt appears.
        assertEquals(0, launchAt(23).size)
        val first = launchAt(24).single()
        assertTrue(first.isShowing)
        first.findViewById<View>(R.id.btn_no_thanks).performClick()
        assertFalse(first.isShowing)
        // After the launch at 24, the stored count reads 25, and dismissing the prompt does not
        // change it.
        assertEquals(25, ConfigStore.getInt(0, "RATING_COUNT"))

        // Index 1 is the prompt from the launch at 48; index 0 is the one dismissed above.
        val second = launchAt(48)[1]
        second.findViewById<View>(R.id.btn_dont_ask).performClick()
        assertFalse(second.isShowing)
        // After Don't ask, the launch at 72 adds no third prompt, which leaves only the two from
        // 24 and 48.
        assertEquals(2, launchAt(72).size)
    }

    @Test
    fun coffeeOnTheDonationPromptBuysPro() {
        StandInPlayStore.answersPaid = true
        launchAt(24).single().findViewById<View>(R.id.btn_coffee).performClick()
        // Idles up to 20 more rounds, stopping as soon as the pro flag is set.
        for (i in 0 until 20) if (!ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) idle()
        assertTrue(ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED"))
        assertEquals("mb6_pro", StandInPlayStore.owned.single().products.single())
    }

    @Test
    fun theReviewIsRequestedAndLaunchedEvery9thLaunchOnly() {
        // 8 is not a multiple of 9, so the review manager is never touched.
        launchAt(8)
        assertEquals(emptyList<String>(), RecordingReviews.calls)
        launchAt(9)
        assertEquals(listOf("request", "launch"), RecordingReviews.calls)
        // Launch 9 both requests and launches the flow, and leaves the stored count at 10.
        assertEquals(10, ConfigStore.getInt(0, "RATING_COUNT"))
        ConfigStore.putBoolean("DONT_ASK_RATING_AGAIN", true)
        launchAt(18)
        // With DONT_ASK_RATING_AGAIN set, launch 18 adds no calls, even though 18 is a multiple of
        // 9.
        assertEquals(listOf("request", "launch"), RecordingReviews.calls)
    }
}
