package app.report

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports the app's failures to Firebase Crashlytics. Crashlytics runs only where its component is
 * registered in the manifest; without it the failure goes to the log.
 */
class ErrorReporter private constructor(private val crashlytics: FirebaseCrashlytics?) {
    fun report(throwable: Throwable) {
        // Records the throwable as a non-fatal. Nothing is rethrown to the caller.
        if (crashlytics != null) crashlytics.recordException(throwable) else Log.e("ErrorReporter", "Failure", throwable)
    }

    companion object {
        /**
         * getInstance() throws IllegalStateException before Firebase is initialized. get() yields
         * null when Crashlytics is not registered.
         */
        @JvmStatic
        fun instance() = ErrorReporter(FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java))
    }
}
