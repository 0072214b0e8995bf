/*
 * Sets up the app's shared services once at process start and offers an app-open ad each time the
 * app returns to the foreground. onCreate readies ConfigStore, Firebase and the Koin container,
 * then registers the application for activity callbacks. Those callbacks count the started
 * activities, which tells a first start apart from a move between screens.
 */
package com.welvorix.amazfitwatchface

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ads.AppOpenAdManager
import app.di.AppModules
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import prefs.ConfigStore

class WatchFaceApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        // ConfigStore has to be ready before any activity starts, because onActivityStarted reads
        // it.
        ConfigStore.init(this)
        FirebaseApp.initializeApp(this)
        startKoin { androidContext(this@WatchFaceApplication); modules(AppModules.appModule.toKoinModule()) }
        // The instance is set before the callbacks are registered, because onActivityStarted reads
        // it straight away.
        AppOpenAdManager.instance = AppOpenAdManager()
        registerActivityLifecycleCallbacks(this)
    }

    // each Robolectric test starts a new application
    override fun onTerminate() {
        // startKoin throws when Koin is already running, so stopping it here lets the next
        // application call startKoin again.
        stopKoin()
        super.onTerminate()
    }

    // The app-open ad: shown (or loaded, when none is held) each time the app comes to the foreground.
    override fun onActivityStarted(activity: Activity) {
        // While an ad is showing, the activity held before stays in place and is not replaced.
        if (!AppOpenAdManager.instance.isShowing) {
            currentActivity = activity
        }
        // The post-increment tests the count before it rises. If A starts (0 to 1, ad shown) and
        // then B starts (1 to 2, no ad), and both later stop (back to 0), the next start shows an
        // ad again. A true PRO_VERSION_IS_ACTIVATED skips the ad every time.
        if (startedActivities++ == 0 && !ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            currentActivity?.let { AppOpenAdManager.instance.showAdIfAvailable(it) {} }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // This pairs with the increment in onActivityStarted, and zero means no activity of the
        // app is started.
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
