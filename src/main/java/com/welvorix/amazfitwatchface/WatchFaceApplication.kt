package com.welvorix.amazfitwatchface

import android.app.Application
import com.google.firebase.FirebaseApp
import prefs.ConfigStore

class WatchFaceApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ConfigStore.init(this)
        FirebaseApp.initializeApp(this)
    }
}
