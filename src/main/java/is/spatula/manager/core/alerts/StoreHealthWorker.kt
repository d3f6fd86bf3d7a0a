/*
 * Runs one alert check as periodic WorkManager work, getting the singleton StoreAlertManager
 * through a Hilt entry point, since the worker's constructor takes no injected dependencies.
 */
package `is`.spatula.manager.core.alerts

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class StoreHealthWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val manager = EntryPointAccessors.fromApplication(
            applicationContext,
            WorkerEntryPoint::class.java,
        ).alertManager()
        manager.check()
        // Success is returned even when check skipped or failed, because check returns early when
        // alerts are off or the user is signed out, and logs its own exceptions.
        return Result.success()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun alertManager(): StoreAlertManager
    }
}
