/*
 * Covers behaviour outside the screens: messages and token refreshes delivered to
 * ManagerMessagingService built through Robolectric, and push register and unregister calls seen
 * on the mock server. It also checks when MainActivity asks for the notification permission and
 * the crash handler that writes crash_log. Tests sign in either through the form with
 * signInOnScreen or beforehand with AppTest's signIn. The companion installs a handler before the
 * class runs, so the crash test can see that handler still being called.
 */
package `is`.spatula.manager.background

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import `is`.spatula.manager.MainActivity
import `is`.spatula.manager.core.push.ManagerMessagingService
import `is`.spatula.manager.testing.AppTest
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Jobs 37-40: push messages, the push token, the notification permission and crash capture. */
@Config(qualifiers = "w411dp-h891dp") // the sign-in form doesn't fit Robolectric's default 320x470
class BackgroundTest : AppTest() {
    private val stores = """[{"id":"s1","name":"Harbour Grill","isOnline":true,"isAcceptingOrders":true}]"""
    /**
     * The token is built once per test instance, so its exp is set when the test class is created.
     */
    private val user = """{"token":"${jwt()}","refreshToken":"r1","user":{"id":"u1","email":"ana@x.example","role":"manager","tenantId":"t1","storeId":"s1"}}"""

    /**
     * Three dot-separated parts, the middle one unpadded single-line URL-safe Base64 JSON with exp
     * one hour ahead; at 1,700,000,000 seconds that gives exp 1,700,003,600.
     */
    private fun jwt() = "h." + android.util.Base64.encodeToString(
        """{"exp":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray(),
        android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP,
    ) + ".s"

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /** Signs in on the login screen, with no biometric offer after it. */
    private fun signInOnScreen() {
        // Biometrics are reported absent so the offer after sign-in never appears.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).run {
            setCanAuthenticate(false)
            setAuthenticatorType(0)
        }
        reply("POST", "auth/login", user)
        reply("GET", "stores/mine", stores)
        compose.onNodeWithText("E-mail").performTextReplacement("ana@x.example")
        compose.onNodeWithText("Password").performTextReplacement("pw")
        click("Sign in")
        waitText("Harbour Grill")
    }

    /**
     * create runs the service's onCreate, and each call builds a fresh instance.
     */
    private fun service() = Robolectric.buildService(ManagerMessagingService::class.java).create().get()

    /**
     * Each recorded body is read from a clone, so polling inside waitFor does not drain the
     * buffer.
     */
    private fun tokens(path: String) = sent("POST", path).map { it.body.clone().readUtf8() }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5_000, condition)

    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Null until the activity has requested a permission; the value is filled inside onActivity
     * and read after it returns.
     */
    private fun requested(scenario: ActivityScenario<MainActivity>): Array<String>? {
        var permissions: Array<String>? = null
        scenario.onActivity { permissions = shadowOf(it).lastRequestedPermission?.requestedPermissions }
        return permissions
    }

    /**
     * A message with a body posts on store_alerts with the fixed "Store alert" title; one with
     * only a title adds nothing, so the count stays 1.
     */
    @Test fun `job 37 a push message with a body is shown, one without is not`() {
        service().onMessageReceived(RemoteMessage(mapOf("body" to "Printer jammed", "storeId" to "s1", "key" to "PRINTER")))
        val shown = notifications.single()
        assertEquals("store_alerts", shown.channelId)
        assertEquals("Store alert", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Printer jammed", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        service().onMessageReceived(RemoteMessage(mapOf("title" to "Harbour Grill", "storeId" to "s2")))
        assertEquals(1, notifications.size)
    }

    @Test fun `job 38 the push token is registered at sign-in and when refreshed while signed in`() {
        reply("POST", "push/register", """{"ok":true}""")
        launch()
        signInOnScreen()
        val current = FirebaseMessaging.getInstance().token.result
        // The token FirebaseMessaging holds at sign-in is sent once, tagged as the Android manager
        // app.
        waitFor { tokens("push/register") == listOf("""{"token":"$current","platform":"android","app":"manager"}""") }
        service().onNewToken("fresh-token")
        waitFor { tokens("push/register").any { "fresh-token" in it } }
    }

    /**
     * A token refreshed before sign-in is only cached and never registered; signing out
     * unregisters exactly that token.
     */
    @Test fun `sign-out unregisters the cached token, one refreshed while signed out only cached`() {
        reply("POST", "push/unregister", """{"ok":true}""")
        reply("GET", "stores/mine", stores)
        service().onNewToken("early-token")
        signIn()
        launch()
        waitText("Harbour Grill")
        click("Sign out")
        waitText("Manage your stores, orders and menu")
        waitFor { tokens("push/unregister") == listOf("""{"token":"early-token"}""") }
        assertEquals(emptyList<String>(), tokens("push/register"))
    }

    @Test fun `job 39 the notification permission is asked after sign-in only`() {
        val scenario = launch()
        // Two seconds pass on the login screen without any permission request.
        compose.mainClock.advanceTimeBy(2_000)
        assertNull(requested(scenario))
        signInOnScreen()
        waitFor { requested(scenario) != null }
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), requested(scenario))
    }

    @Test fun `the permission is not asked while alerts are off`() {
        // commit writes synchronously, so alerts are already off when the app starts.
        context.getSharedPreferences("alerts_prefs", Context.MODE_PRIVATE).edit().putBoolean("alerts_enabled", false).commit()
        reply("GET", "stores/mine", stores)
        signIn()
        val scenario = launch()
        waitText("Harbour Grill")
        assertNull(requested(scenario))
    }

    @Test fun `job 40 an uncaught exception is kept in crash_log and the previous handler still runs`() {
        // join waits for the thread to die, so its handler has run before the checks.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        assertTrue(previous.any { it.message == "boom" })
        val log = context.getSharedPreferences("crash_log", Context.MODE_PRIVATE)
        assertTrue(log.getString("last_crash", "")!!.contains("IllegalStateException: boom"))
        assertTrue(log.getLong("last_crash_time", 0) > 0)
    }

    /**
     * Kept static so the handler set before the app starts can record into it; it is thread-safe
     * because the handler runs on the crashing thread.
     */
    companion object {
        val previous = CopyOnWriteArrayList<Throwable>()

        /** The handler in place before the app starts. */
        @BeforeClass @JvmStatic fun previousHandler() = Thread.setDefaultUncaughtExceptionHandler { _, e -> previous += e }
    }
}
