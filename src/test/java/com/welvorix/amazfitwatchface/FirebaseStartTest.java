package com.welvorix.amazfitwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application starts Firebase from the app's own settings values; the three libraries the app calls come up. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseStartTest {
    @Test
    public void analyticsCrashlyticsAndMessagingStart() throws InterruptedException {
        // The project id comes from the app's own resource values, so this fails if they change.
        assertEquals("watch-faces-miband6", FirebaseApp.getInstance().getOptions().getProjectId());
        assertNotNull(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()));
        // Crashlytics must take a key without throwing.
        FirebaseCrashlytics.getInstance().setCustomKey("face", "null");
        // With the placeholder settings no server is asked: the token request ends, as a failure, on this machine.
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        // Up to 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && !token.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(token.isComplete());
    }
}
