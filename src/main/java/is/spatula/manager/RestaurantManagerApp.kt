package `is`.spatula.manager

import android.app.Application
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import dagger.hilt.android.HiltAndroidApp
import `is`.spatula.manager.core.alerts.StoreAlertManager
import `is`.spatula.manager.core.push.PushRepository
import javax.inject.Inject

@HiltAndroidApp
class RestaurantManagerApp : Hilt_RestaurantManagerApp() {

    @Inject lateinit var alertManager: StoreAlertManager
    @Inject lateinit var push: PushRepository

    override fun onCreate() {
        super.onCreate()

        // Global crash capture: stores the last stack trace and its time in a
        // private SharedPreferences file, written synchronously since the process dies next, then
        // chains to the default handler.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler was captured first so the normal crash handling still follows.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                Log.e(TAG, "UNCAUGHT EXCEPTION", throwable)
                getSharedPreferences("crash_log", MODE_PRIVATE)
                    .edit()
                    .putString("last_crash", Log.getStackTraceString(throwable))
                    .putLong("last_crash_time", System.currentTimeMillis())
                    .commit()
            } catch (_: Exception) {}
            // Outside the try, so the previous handler still runs even if writing the log failed.
            defaultHandler?.uncaughtException(thread, throwable)
        }

        // Runs on every process start, before any screen, together with background scheduling.
        push.onSignedIn()
        alertManager.scheduleBackground()

        // Foreground polling: turn it on while the app is actually on screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { alertManager.startForegroundPolling() }
            override fun onStop(owner: LifecycleOwner) { alertManager.stopForegroundPolling() }
        })
    }

    companion object {
        private const val TAG = "RestaurantManager"
    }
}
