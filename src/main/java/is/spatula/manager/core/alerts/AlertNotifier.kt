/*
 * Posts high-priority system notifications about store issues on one channel, which is created
 * when the singleton is built. Issue alerts use an id hashed from the store id and issue key, and
 * raw alerts use an id hashed from the dedup key. A repeat therefore replaces the shown
 * notification instead of adding another. Each notification opens MainActivity and is dismissed
 * when tapped, and nothing is posted while the app's notifications are disabled.
 */
package `is`.spatula.manager.core.alerts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import `is`.spatula.manager.MainActivity

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Posts system notifications for store issues. No-ops if notifications
 * are disabled for the app.
 */
@Singleton
class AlertNotifier @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val manager = NotificationManagerCompat.from(context)

    /**
     * The channel must exist before post targets CHANNEL_ID, so it is created at construction.
     */
    init { ensureChannel() }

    /** True iff system notifications may be shown. */
    fun canNotify(): Boolean = manager.areNotificationsEnabled()

    fun notifyIssue(state: StoreAlertState, issue: StoreIssue) {
        post(
            id = notificationId(state.storeId, issue.key),
            title = state.storeName,
            text = issue.message,
        )
    }

    /** Raw notification, deduplicated by [dedupKey]. */
    fun notifyRaw(title: String, message: String, dedupKey: String) {
        post(id = dedupKey.hashCode(), title = title, text = message)
    }

    private fun post(id: Int, title: String, text: String) {
        if (!canNotify()) return
        val launch = Intent(context, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent;
        // the intent carries no extras, so sharing loses nothing.
        val pending = PendingIntent.getActivity(
            context, 0, launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        // Posting with an id already shown replaces that notification.
        manager.notify(id, notification)
    }

    /**
     * For store "s1" and key "printer" the id is "s1|printer".hashCode(); the separator keeps
     * ("a","bc") apart from ("ab","c").
     */
    private fun notificationId(storeId: String, key: String): Int = (storeId + "|" + key).hashCode()

    private fun ensureChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID, "Store alerts", NotificationManager.IMPORTANCE_HIGH,
        ).apply { description = "Alerts when a store goes offline, is paused, or a printer fails." }
        val sys = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        sys.createNotificationChannel(channel)
    }

    companion object { private const val CHANNEL_ID = "store_alerts" }
}
