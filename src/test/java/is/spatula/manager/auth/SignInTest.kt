/*
 * Drives the real sign-in flow through MainActivity against AppTest's mock server. Each test
 * queues answers with reply or fail, launches, fills fields by their labels and clicks buttons
 * matched by text plus click action. It then checks what the screen shows, what requests were sent
 * and what the session kept. noBiometrics turns biometrics off before every test, and only tests
 * of the offer or the gate turn them on. onlyLogin is the shared check that a sign-out left login
 * alone on the stack with no store kept.
 */
package `is`.spatula.manager.auth

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import `is`.spatula.manager.BuildConfig
import `is`.spatula.manager.MainActivity
import `is`.spatula.manager.testing.AppTest
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** Jobs 2-9: sign-in, demo, host, MFA, biometric offer and gate, home by role, sign-out. */
@Config(qualifiers = "w411dp-h891dp") // a phone's size: the sign-in form doesn't fit Robolectric's default 320x470
class SignInTest : AppTest() {
    /**
     * One open store, used as the answer for both stores/mine and tenant/stores.
     */
    private val stores = """[{"id":"s1","name":"Harbour Grill","isOnline":true,"isAcceptingOrders":true}]"""
    private val subtitle = "Manage your stores, orders and menu"

    /**
     * Builds the login or verify answer; a null storeId prints as the JSON literal null, so
     * storeId "s1" gives "storeId":"s1" and null gives "storeId":null.
     */
    private fun user(role: String = "manager", storeId: String? = "s1") = """{"token":"tok-1","refreshToken":"ref-1",""" +
        """"user":{"id":"u1","email":"ana@x.example","role":"$role","tenantId":"t1","storeId":${storeId?.let { "\"$it\"" }}}}"""

    /**
     * performTextReplacement replaces the field's whole text, so typing into a field twice does
     * not append.
     */
    private fun type(label: String, value: String) = compose.onNodeWithText(label).performTextReplacement(value)
    /**
     * Requiring a click action picks the button when the same words also appear as plain text.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    private fun signInWith(email: String = "ana@x.example", password: String = "pw") {
        type("E-mail", email); type("Password", password); click("Sign in")
    }

    /** Robolectric's BiometricManager reports strong biometrics enrolled by default; off unless a test turns it on. */
    private fun biometrics(enrolled: Boolean) =
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).run {
            // Turned off by default because otherwise the biometric offer would appear after every
            // sign-in.
            setCanAuthenticate(enrolled)
            setAuthenticatorType(if (enrolled) BiometricManager.Authenticators.BIOMETRIC_STRONG else 0)
        }

    /**
     * The gate text can appear before the prompt is shown, so it waits for a current prompt before
     * authenticating it.
     */
    private fun unlock() {
        waitText("Welcome back")
        compose.waitUntil(5_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    /** Login is shown and alone on the stack, and nothing of the user is kept: Back leaves the app. */
    private fun onlyLogin(s: ActivityScenario<MainActivity>) {
        waitText(subtitle)
        assertEquals("", session.getStoreId())
        // Waiting for idle lets navigation settle; if Back then finishes the activity, nothing
        // lies beneath login.
        compose.waitForIdle()
        s.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    /** Signs in again after a sign-out, which forgets the host. */
    private fun signInAgain(role: String = "manager", storeId: String? = "s1") {
        // Points the session back at this test's server so the next sign-in and launch reach it.
        session.setApiBaseUrl(server.url("/api/v1/").toString())
        signIn(role = role, storeId = storeId)
    }

    /**
     * Runs before every test; a test that needs biometrics calls biometrics(true) afterwards.
     */
    @Before fun noBiometrics() = biometrics(false)

    /**
     * Sign in stays disabled until both fields are filled; a 401 shows the server's message, and
     * the later reply answers the second attempt.
     */
    @Test fun `job 2 sign in with e-mail and password`() {
        reply("GET", "stores/mine", stores)
        fail("POST", "auth/login", 401, "INVALID_CREDENTIALS", "Wrong e-mail or password")
        launch()
        compose.onNode(hasText("Sign in") and hasClickAction()).assertIsNotEnabled()
        type("E-mail", " ana@x.example ")
        compose.onNode(hasText("Sign in") and hasClickAction()).assertIsNotEnabled()
        type("Password", "bad")
        click("Sign in")
        waitText("Wrong e-mail or password")
        reply("POST", "auth/login", user())
        type("Password", "good pass")
        click("Sign in")
        waitText("Your stores")
        // The e-mail typed with spaces around it arrives trimmed in the last login body.
        assertEquals("""{"email":"ana@x.example","password":"good pass"}""", sent("POST", "auth/login").last().body.readUtf8())
        assertTrue(session.isLoggedIn())
    }

    @Test fun `no connection and an error without a message show the app's own texts, cleared on edit`() {
        // A server started and then shut down leaves a URL where nothing listens, so the sign-in
        // cannot connect.
        val dead = MockWebServer().apply { start(); shutdown() }.url("/api/v1/").toString()
        launch()
        type("API host", dead)
        signInWith()
        waitText("No connection to the server. Try again.")
        type("API host", server.url("/api/v1/").toString())
        click("Sign in") // no reply set: 404 with a code and no message
        waitText("Sign-in failed. Check your e-mail and password.")
        // Editing any field clears the error text.
        type("Password", "pw2")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Sign-in failed. Check your e-mail and password.").fetchSemanticsNodes().isEmpty())
        assertFalse(session.isLoggedIn())
    }

    /**
     * The demo button sends the BuildConfig demo credentials in exactly one login request.
     */
    @Test fun `job 3 demo sign-in sends the demo account`() {
        reply("POST", "auth/login", user())
        reply("GET", "stores/mine", stores)
        launch()
        click("Use the demo account")
        waitText("Your stores")
        assertEquals("""{"email":"${BuildConfig.DEMO_EMAIL}","password":"${BuildConfig.DEMO_PASSWORD}"}""",
            sent("POST", "auth/login").single().body.readUtf8())
    }

    @Test fun `job 4 the host chosen at sign-in gets the requests and is kept`() {
        // A second server holds the saved host; zero requests reaching it shows the host typed on
        // the form is used and then saved.
        val stored = MockWebServer().apply { start() }
        session.setApiBaseUrl(stored.url("/api/v1/").toString())
        reply("POST", "auth/login", user())
        reply("GET", "stores/mine", stores)
        launch()
        val chosen = server.url("/api/v1/").toString()
        type("API host", chosen)
        signInWith()
        waitText("Harbour Grill")
        assertEquals(chosen, session.getApiBaseUrl())
        assertEquals(1, sent("GET", "stores/mine").size)
        assertEquals(0, stored.requestCount)
        stored.shutdown()
    }

    @Test fun `job 5 an MFA code is refused, then accepted, and Back from MFA returns to the form`() {
        // mfaRequired with factorId f1 sends the flow to Verification, which asks for a challenge.
        reply("POST", "auth/login", """{"token":"","mfaRequired":true,"factorId":"f1"}""")
        reply("POST", "auth/mfa/challenge", """{"challengeId":"c1"}""")
        fail("POST", "auth/mfa/verify", 401, "MFA_INVALID_CODE", "That code is not valid")
        reply("GET", "stores/mine", stores)
        val s = launch()
        signInWith()
        waitText("Verification")
        compose.waitForIdle()
        // Back from Verification returns to the form with its fields kept, since the next tap on
        // Sign in does not retype them.
        s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitText(subtitle)
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Verification").fetchSemanticsNodes().isEmpty())
        click("Sign in")
        waitText("Verification")
        compose.onNode(hasSetTextAction()).performTextInput("111111")
        click("Verify")
        waitText("That code is not valid")
        reply("POST", "auth/mfa/verify", user())
        // The verify body must carry 123456: the dashes are dropped and the refused 111111 no
        // longer stays in the field.
        compose.onNode(hasSetTextAction()).performTextInput("12-34-56")
        click("Verify")
        waitText("Your stores")
        // Two challenges, one for each sign-in that reached Verification.
        assertEquals(2, sent("POST", "auth/mfa/challenge").size)
        assertEquals("""{"factorId":"f1","challengeId":"c1","code":"123456"}""",
            sent("POST", "auth/mfa/verify").last().body.readUtf8())
        assertTrue(session.isLoggedIn())
    }

    @Test fun `job 6 biometric unlock is offered after sign-in and can be enabled`() {
        biometrics(true)
        reply("POST", "auth/login", user())
        reply("GET", "stores/mine", stores)
        launch()
        signInWith()
        waitText("Unlock faster next time")
        click("Use biometrics")
        waitText("Your stores")
        assertTrue(session.isBiometricEnabled())
    }

    /**
     * "Not now" is stored as decided but not enabled, and Back from home finishes the activity, so
     * no sign-in screen is left below it.
     */
    @Test fun `Not now is remembered and leaves nothing of the sign-in below home`() {
        biometrics(true)
        reply("POST", "auth/login", user())
        reply("GET", "stores/mine", stores)
        val s = launch()
        signInWith()
        waitText("Unlock faster next time")
        click("Not now")
        waitText("Your stores")
        assertTrue(session.isBiometricDecided())
        assertFalse(session.isBiometricEnabled())
        compose.waitForIdle()
        s.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test fun `job 7 the gate unlocks with biometrics, or signs out for the password`() {
        biometrics(true)
        reply("GET", "stores/mine", stores)
        signIn()
        session.setBiometricEnabled(true)
        // The first launch passes the gate by biometrics and is closed; the second launch takes
        // the password route.
        launch().also { unlock(); waitText("Your stores") }.close()
        val s = launch()
        waitText("Welcome back")
        click("Use password instead")
        onlyLogin(s)
        assertFalse(session.isLoggedIn())
    }

    /**
     * A tenant user without a store loads tenant/stores, and stores/mine is never requested.
     */
    @Test fun `job 8 a tenant user without a store lands on the fleet`() {
        reply("POST", "auth/login", user(role = "tenant", storeId = null))
        reply("GET", "tenant/stores", stores)
        launch()
        signInWith()
        waitText("Fleet")
        waitText("Harbour Grill")
        assertTrue(sent("GET", "stores/mine").isEmpty())
    }

    /**
     * Three sign-out routes: the store list, a store's Settings and the fleet reached through the
     * gate; each must end in onlyLogin.
     */
    @Test fun `job 9 signing out from the stores list, a store's settings or the fleet leaves only login`() {
        reply("POST", "auth/login", user())
        reply("GET", "stores/mine", stores)
        reply("GET", "tenant/stores", stores)
        var s = launch() // started at login
        signInWith()
        waitText("Harbour Grill")
        click("Sign out")
        onlyLogin(s)
        s.close()

        signInAgain()
        s = launch()
        waitText("Harbour Grill")
        click("Harbour Grill")
        waitText("Settings")
        click("Settings")
        waitText("Opening hours")
        click("Sign out")
        onlyLogin(s)
        s.close()

        // The third route turns biometrics on before launch, so the app starts at the gate instead
        // of login.
        biometrics(true)
        signInAgain(role = "tenant", storeId = null)
        session.setBiometricEnabled(true)
        s = launch() // started at the gate
        unlock()
        waitText("Fleet")
        click("Sign out")
        onlyLogin(s)
    }
}
