package `is`.spatula.manager.core.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import `is`.spatula.manager.core.alerts.AlertNotifier
import javax.inject.Inject

/**
 * Surfaces backend pushes as local notifications. The `notification` payload is checked
 * first, then the `data` payload, so both message shapes produce a notification.
 */
@AndroidEntryPoint
class ManagerMessagingService : Hilt_ManagerMessagingService() {

    @Inject lateinit var notifier: AlertNotifier
    @Inject lateinit var pushRepository: PushRepository

    override fun onNewToken(token: String) {
        pushRepository.onTokenRefreshed(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Notification field — populated when sender sets a notification object.
        val titleFromNotification = message.notification?.title
        val bodyFromNotification = message.notification?.body

        // Data field — populated for data-only messages.
        val data = message.data
        // The notification title wins over the data title; the fixed text covers messages with
        // neither.
        val title = titleFromNotification ?: data["title"] ?: "Store alert"
        // With no body in either payload, the message is dropped without a notification; a title
        // alone is not enough.
        val body = bodyFromNotification ?: data["body"] ?: return
        val storeId = data["storeId"] ?: ""
        val key = data["key"] ?: ""
        // A missing storeId or key becomes empty, so the third argument is just "|" when both are
        // absent.
        notifier.notifyRaw(title, body, "$storeId|$key")
    }
}
