package `is`.spatula.manager.core.alerts

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import `is`.spatula.manager.core.auth.SessionRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Owns store-problem alerting: schedules background checks (WorkManager), runs a
 * foreground poll, diffs snapshots against known issue keys, and notifies on new
 * ones. Only runs for a signed-in, opted-in user.
 */
@Singleton
class StoreAlertManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val monitor: StoreMonitor,
    private val store: AlertStore,
    private val notifier: AlertNotifier,
    private val session: SessionRepository,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var pollJob: Job? = null

    fun getEnabled(): Boolean = store.enabled

    /** One diff-and-notify pass. Safe to call from the worker or the foreground poll. */
    suspend fun check() {
        if (!store.enabled || !session.isLoggedIn()) return
        try {
            val states = monitor.snapshot()
            for (s in states) {
                val currentKeys = s.issues.map { it.key }.toSet()
                val known = store.knownKeys(s.storeId)
                val newKeys = currentKeys - known
                if (newKeys.isNotEmpty()) {
                    // If a notification throws, the keys below are not saved for this store, so
                    // its new issues are notified again on the next pass.
                    s.issues.filter { it.key in newKeys }.forEach { notifier.notifyIssue(s, it) }
                }
                // Overwritten even when nothing is new. Stores missing from a snapshot keep their
                // old keys.
                store.setKnownKeys(s.storeId, currentKeys)
            }
        } catch (e: Exception) {
            // A failure ends this pass only. Stores after the failing one wait for the next pass.
            Log.w(TAG, "alert check failed", e)
        }
    }

    /**
     * Turn alerts on/off. Enabling schedules background checks, starts foreground
     * polling and runs one check right away; disabling cancels work and polling.
     */
    fun setEnabled(value: Boolean) {
        // Persist the flag first: scheduleBackground and startForegroundPolling return early
        // unless the store already reports enabled.
        store.enabled = value
        if (value) {
            scheduleBackground()
            startForegroundPolling()
            scope.launch { check() }
        } else {
            cancelBackground()
            stopForegroundPolling()
        }
    }

    fun scheduleBackground() {
        if (!store.enabled) return
        // Fifteen minutes is the shortest period WorkManager accepts for periodic work.
        val request = PeriodicWorkRequestBuilder<StoreHealthWorker>(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // KEEP leaves an already scheduled job and its timing alone, so calling this repeatedly
        // never piles up or resets the schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }

    private fun cancelBackground() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    /** Checks every [FOREGROUND_INTERVAL_MS], more often than the 15-minute background schedule. */
    fun startForegroundPolling() {
        if (!store.enabled) return
        // Avoids a second polling loop when one is already running.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            while (isActive) {
                // Checks before the first delay, so polling starts with an immediate pass.
                check()
                delay(FOREGROUND_INTERVAL_MS)
            }
        }
    }

    fun stopForegroundPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    companion object {
        private const val TAG = "StoreAlertManager"
        private const val WORK_NAME = "store-health-alerts"
        private const val FOREGROUND_INTERVAL_MS = 30_000L
    }
}
