/*
 * Drives the store health alert worker and the foreground poller end to end, and checks which
 * notifications they post. The single test first reads the periodic unique work that exists before
 * sign-in. It then runs the worker twice through WorkManager against stubbed stores/health
 * replies. Last, it launches the app so the foreground poll runs, falling back to stores/mine and
 * per-store calls when stores/health fails. Notifications are cancelled between phases so each
 * check sees only what the latest pass posted, and the expected texts show that issues already
 * notified are not posted again.
 */
package `is`.spatula.manager.background

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import `is`.spatula.manager.core.alerts.StoreHealthWorker
import `is`.spatula.manager.testing.AppTest
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Job 36. WorkManager and ProcessLifecycleOwner are process-wide and start once per JVM, so this
 * class keeps to one test (surefire gives each class its own JVM).
 */
class StoreAlertsTest : AppTest() {
    /**
     * Builds a health payload with one paused store and one accepting store whose printer is in
     * error; [s2Devices] is spliced right after d2 inside Dock Cafe's devices array, so it must
     * start with a comma, as the second pass's offline kiosk does.
     */
    private fun health(s2Devices: String = "") = """{"stores":[
        {"id":"s1","name":"Harbour Grill","isAcceptingOrders":false,"devices":[{"id":"d1","deviceType":"merchant","status":"offline"}]},
        {"id":"s2","name":"Dock Cafe","isAcceptingOrders":true,"devices":[{"id":"d2","deviceType":"merchant","status":"online"}$s2Devices],
         "printers":[{"id":"p1","name":"Kitchen","status":"error"}]}]}"""

    /**
     * Getters rather than stored values, so each read fetches the system service and the shadow's
     * notification list as they are at that moment.
     */
    private val manager get() = context.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager).allNotifications

    /** Runs StoreHealthWorker through WorkManager, which makes it with its default factory. */
    private fun runWorker() {
        val work = WorkManager.getInstance(context)
        val request = OneTimeWorkRequestBuilder<StoreHealthWorker>().build()
        // Blocks up to five seconds for the enqueue itself, then polls the request's state, idling
        // the main looper each turn; the loop fails after ten seconds instead of hanging.
        work.enqueue(request).result.get(5, TimeUnit.SECONDS)
        val until = System.currentTimeMillis() + 10_000
        while (work.getWorkInfoById(request.id).get()!!.state != WorkInfo.State.SUCCEEDED) {
            check(System.currentTimeMillis() < until) { "worker did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test fun `job 36 periodic work and foreground polling notify new store issues only`() {
        // The unique periodic work must already exist before sign-in, and single() also fails if
        // more than one entry shares the name.
        val periodic = WorkManager.getInstance(context).getWorkInfosForUniqueWork("store-health-alerts").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.state)
        assertEquals(NetworkType.CONNECTED, periodic.constraints.requiredNetworkType)
        assertEquals(TimeUnit.MINUTES.toMillis(15), periodic.periodicityInfo!!.repeatIntervalMillis)

        signIn()
        reply("GET", "stores/health", health())
        runWorker()
        // The first payload yields exactly two texts: the paused store and the printer in error.
        assertEquals(
            setOf("Harbour Grill is paused — not taking orders", "Dock Cafe: Kitchen isn't responding"),
            notifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.toSet(),
        )
        assertEquals(setOf("store_alerts"), notifications.map { it.channelId }.toSet())

        // Clearing posted notifications makes the next check show only what the second pass adds;
        // the same two issues recur there, so only the new offline kiosk may be posted.
        manager.cancelAll()
        reply("GET", "stores/health", health(""",{"id":"k1","deviceType":"kiosk","status":"offline"}"""))
        runWorker()
        assertEquals(listOf("Dock Cafe: Kiosk device offline"), notifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })

        // Foreground polling: a pass at once on the app's start; after its stop, a new start polls at once
        // again. Without stores/health a pass reads stores/mine with each store's status and printers.
        manager.cancelAll()
        // With stores/health failing, the poll must rebuild the picture from stores/mine, the
        // store's status and its printers; Bar with lastPrintSucceeded false is the only issue,
        // and Till without that field posts nothing.
        fail("GET", "stores/health", 500, "SERVER_ERROR")
        reply("GET", "stores/mine", """[{"id":"s3","name":"Quay Bar"}]""")
        reply("GET", "stores/s3/status", """{"id":"s3","isOnline":true,"isAcceptingOrders":true}""")
        reply("GET", "stores/s3/printers", """[{"id":"p3","name":"Bar","lastPrintSucceeded":false},{"id":"p4","name":"Till"}]""")
        // Counts earlier health calls so the checks below can demand exactly one call per
        // foreground start.
        val polls = sent("GET", "stores/health").size
        val scenario = launch()
        compose.waitUntil(5_000) { notifications.isNotEmpty() }
        assertEquals(listOf("Quay Bar: Bar isn't responding"), notifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
        assertEquals(polls + 1, sent("GET", "stores/health").size)
        // Stopping to CREATED and advancing the main looper a second before resuming; the resume
        // must then bring one more health call.
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil(5_000) { sent("GET", "stores/health").size == polls + 2 }
        // The second poll finds the same Bar issue, so nothing new is posted and the count stays
        // at one.
        assertEquals(1, notifications.size)
    }
}
