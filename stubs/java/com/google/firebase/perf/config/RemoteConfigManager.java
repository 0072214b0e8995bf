/*
 * Stand-in for Firebase Performance's RemoteConfigManager (com.google.firebase:firebase-perf, not
 * served here): the success and failure callbacks of its Remote Config fetch, which record when the
 * last fetch succeeded.
 */
package com.google.firebase.perf.config;

import android.util.Log;

public class RemoteConfigManager {
    public long lastFetchTimestampMs;

    public static void onFetchSucceeded(RemoteConfigManager manager, Boolean activated) {
        manager.lastFetchTimestampMs = System.currentTimeMillis();
    }

    public static void onFetchFailed(RemoteConfigManager manager, Exception e) {
        Log.w("FirebasePerformance", "Call to Remote Config failed, using the cached values.", e);
        manager.lastFetchTimestampMs = 0L;
    }
}
