package com.welvorix.amazfitwatchface

import android.app.Application
import app.di.AppModules
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import prefs.ConfigStore

class WatchFaceApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ConfigStore.init(this)
        FirebaseApp.initializeApp(this)
        startKoin { androidContext(this@WatchFaceApplication); modules(AppModules.appModule.toKoinModule()) }
    }

    // each Robolectric test starts a new application
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
