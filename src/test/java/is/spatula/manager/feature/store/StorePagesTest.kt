/*
 * Drives the pages behind a store's Settings tab through MainActivity against stubbed server
 * routes: store status, opening hours, analytics, team, printers, and the Settings page with its
 * alert switch and sign-out. Each test signs in as a manager of s1, launches the app and opens
 * Harbour Grill's Settings tab, then moves between pages with open and back. Checks cover both
 * what the screens show and the exact bodies or query parameters sent, along with failure and
 * retry paths. For analytics a late answer to an older period must not replace a newer one.
 */
package `is`.spatula.manager.feature.store

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import `is`.spatula.manager.MainActivity
import `is`.spatula.manager.core.network.models.HoursUpdateRequest
import `is`.spatula.manager.testing.AppTest
import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 22-24 and 33-35: the pages behind the store shell's Settings tab. */
class StorePagesTest : AppTest() {
    /**
     * Ignores unknown keys so request bodies can be decoded into HoursUpdateRequest or read as
     * loose JSON objects.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Set by openSettings; back reaches the activity's back dispatcher through it.
     */
    private lateinit var app: ActivityScenario<MainActivity>

    /** Signs in as a store manager, opens Harbour Grill and its Settings tab. */
    private fun openSettings() {
        reply("GET", "stores/mine", """[{"id":"s1","name":"Harbour Grill","currency":"EUR","isOnline":true,"isAcceptingOrders":true}]""")
        // Health is stubbed as well because alerts start switched on and a health check can run
        // while the app is open.
        reply("GET", "stores/health", """{"stores":[{"id":"s1","name":"Harbour Grill","isAcceptingOrders":true}]}""")
        signIn(role = "manager", storeId = "s1")
        app = launch()
        waitText("Harbour Grill")
        // Restricts the match to the clickable node carrying the name, so the store row is tapped
        // and not some other text with that name.
        compose.onNode(hasText("Harbour Grill") and hasClickAction()).performClick()
        compose.onNodeWithText("Settings").performClick()
        // Store alerts appears only on the Settings page, so waiting for it confirms the tab
        // opened; back waits on the same text to confirm the return.
        waitText("Store alerts")
    }

    private fun open(link: String, shows: String) {
        // Scrolls first because lower links in the settings list may be off screen.
        compose.onNodeWithText(link).performScrollTo().performClick()
        waitText(shows)
    }

    private fun back() {
        app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitText("Store alerts")
    }

    /**
     * Body of the newest request sent to that route; earlier sends to the same route are ignored.
     */
    private fun body(method: String, path: String) = sent(method, path).last().body.readUtf8()

    @Test fun `job 22 store status shows the state, sets accepting, pauses for hours, shows a failure`() {
        reply("GET", "stores/s1/status", """{"id":"s1","isAcceptingOrders":true,"isCurrentlyOpen":true}""")
        openSettings()
        open("Store status", "Open now")
        val toggle = compose.onNode(isToggleable())
        // The toggle mirrors isAcceptingOrders from the status reply.
        toggle.assertIsOn()

        reply("PATCH", "stores/s1", """{"id":"s1","isAcceptingOrders":false,"isCurrentlyOpen":true}""")
        toggle.performClick()
        waitText("Paused")
        toggle.assertIsOff()
        // Switching off sends only the accepting flag, with no pauseUntil.
        assertEquals("""{"isAcceptingOrders":false}""", body("PATCH", "stores/s1"))

        reply("PATCH", "stores/s1", """{"id":"s1","isAcceptingOrders":false,"pauseUntil":"2030-01-01T12:00:00Z"}""")
        // A timed pause sends accepting false plus a pauseUntil computed from the current clock;
        // the check allows one minute either side of now plus 7200 seconds.
        compose.onNodeWithText("2 hours").performClick()
        waitText("Paused until", substring = true)
        val patch = json.parseToJsonElement(body("PATCH", "stores/s1")).jsonObject
        assertEquals("false", patch["isAcceptingOrders"]!!.jsonPrimitive.content)
        val sentUntil = Instant.parse(patch["pauseUntil"]!!.jsonPrimitive.content)
        assertTrue(Duration.between(Instant.now().plusSeconds(7200), sentUntil).abs() < Duration.ofMinutes(1))

        // With both the write and the status reload failing, the page shows the refresh error and
        // keeps the paused-until line it already had.
        fail("PATCH", "stores/s1", 500, "SERVER_ERROR")
        fail("GET", "stores/s1/status", 500, "SERVER_ERROR")
        compose.onNodeWithText("1 hour").performClick()
        waitText("Couldn’t refresh the status.")
        assertTrue(shown("Paused until", substring = true))
    }

    @Test fun `job 23 opening hours shows the week and saves it whole`() {
        // Seven days numbered 0 to 6, all 09:00 to 22:00, with only day 0 closed.
        val week = (0..6).joinToString(",", "[", "]") {
            """{"id":"h$it","dayOfWeek":$it,"openTime":"09:00","closeTime":"22:00","isClosed":${it == 0}}"""
        }
        reply("GET", "stores/s1/hours", week)
        openSettings()
        open("Opening hours", "Monday")
        assertTrue(shown("09:00 – 22:00"))

        reply("PUT", "stores/s1/hours", week)
        compose.onAllNodes(isToggleable())[0].performClick() // Sunday open
        compose.onAllNodes(isToggleable())[1].performClick() // Monday closed
        // Save may lie below the week list, so the scrollable list is moved to it first.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Save"))
        compose.onNodeWithText("Save").performClick()
        waitText("Saved")
        // The whole week is sent back in day order though only two rows changed: day 0 flips to
        // open and day 1 to closed.
        val days = json.decodeFromString<HoursUpdateRequest>(body("PUT", "stores/s1/hours")).hours
        assertEquals((0..6).toList(), days.map { it.dayOfWeek })
        assertEquals(listOf(false, true, false, false, false, false, false), days.map { it.isClosed })
    }

    @Test fun `a failed hours save shows until a later save succeeds`() {
        // A single Monday without id or isClosed shows those fields may be absent from the reply.
        val week = """[{"dayOfWeek":1,"openTime":"09:00","closeTime":"22:00"}]"""
        reply("GET", "stores/s1/hours", week)
        // The failure is set before the page opens so the first Save hits it; the reply set later
        // answers the second Save.
        fail("PUT", "stores/s1/hours", 500, "SERVER_ERROR")
        openSettings()
        open("Opening hours", "Monday")
        compose.onNodeWithText("Save").performClick()
        waitText("Couldn’t save the opening hours.")
        assertFalse(shown("Saved"))

        reply("PUT", "stores/s1/hours", week)
        compose.onNodeWithText("Save").performClick()
        waitText("Saved")
        // A success clears the earlier error rather than showing both.
        assertFalse(shown("Couldn’t save the opening hours."))
    }

    @Test fun `job 24 analytics shows the figures and reloads for another period`() {
        // Money is in minor units: 123450 shows as 1,234.50 and 2939 as 29.39, while the repeat
        // rate is shown as is with a percent sign.
        reply("GET", "stores/s1/analytics/summary", """{"totalRevenue":123450,"totalOrders":42,"avgOrderValue":2939,"repeatCustomerRate":37.5}""")
        openSettings()
        open("Analytics", "42")
        assertTrue(shown("1,234.50", substring = true) && shown("29.39", substring = true) && shown("37.5%"))
        // Before any chip is picked the page loads the 30d period.
        assertEquals("30d", sent("GET", "stores/s1/analytics/summary").last().requestUrl!!.queryParameter("period"))

        reply("GET", "stores/s1/analytics/summary", """{"totalRevenue":5000,"totalOrders":9,"avgOrderValue":555,"repeatCustomerRate":10}""")
        compose.onNodeWithText("7 days").performClick()
        waitText("9")
        assertEquals("7d", sent("GET", "stores/s1/analytics/summary").last().requestUrl!!.queryParameter("period"))

        // Another period picked while the last one is still loading: only the newest answer shows.
        reply("GET", "stores/s1/analytics/summary", """{"totalOrders":31}""")
        // The dispatcher is saved because hold replaces it, giving a latch that keeps the summary
        // reply back until it is counted down.
        val served = server.dispatcher
        val gate = hold("GET", "stores/s1/analytics/summary")
        compose.onNodeWithText("30 days").performClick()
        // The third summary request, for 30 days, is now held; restoring the saved dispatcher lets
        // the next request, for 7 days, answer 64 at once.
        waitSent("GET", "stores/s1/analytics/summary", 3)
        server.dispatcher = served
        reply("GET", "stores/s1/analytics/summary", """{"totalOrders":64}""")
        compose.onNodeWithText("7 days").performClick()
        waitText("64")
        // The held reply is released only after 64 shows; the wait for 31 is expected to time out,
        // so its failure is swallowed, and the final check proves the older answer never replaced
        // the newer one.
        gate.countDown()
        runCatching { compose.waitUntil(2_000) { shown("31") } }
        assertTrue(shown("64") && !shown("31"))
    }

    @Test fun `job 33 settings switches alerts, opens each page and signs out`() {
        openSettings()
        val work = WorkManager.getInstance(context)
        // States of every work item under the alerts unique name; cancelled entries can stay
        // listed, so the checks look for ENQUEUED rather than one state.
        fun alertWork() = work.getWorkInfosForUniqueWork("store-health-alerts").get().map { it.state }
        val alerts = compose.onNode(isToggleable())
        alerts.assertIsOn()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), alertWork())

        alerts.performClick()
        alerts.assertIsOff()
        // Switching off must write false under alerts_enabled; the default true here makes the
        // check fail if nothing was written.
        assertFalse(context.getSharedPreferences("alerts_prefs", 0).getBoolean("alerts_enabled", true))
        assertTrue(alertWork().none { it == WorkInfo.State.ENQUEUED })
        val checks = sent("GET", "stores/health").size

        alerts.performClick()
        alerts.assertIsOn()
        // The opposite default here, so only a written true passes.
        assertTrue(context.getSharedPreferences("alerts_prefs", 0).getBoolean("alerts_enabled", false))
        assertTrue(WorkInfo.State.ENQUEUED in alertWork())
        // Turning alerts back on leads to at least one fresh health call.
        compose.waitUntil(5_000) { sent("GET", "stores/health").size > checks }

        // These pages have no replies set in this test, so each shows its own load error, and each
        // back must land on Settings again.
        open("Store status", "Couldn’t load the store status."); back()
        open("Opening hours", "Couldn’t load the opening hours."); back()
        open("Team", "Couldn’t load the team."); back()
        open("Analytics", "Couldn’t load analytics."); back()
        open("Printers", "Couldn’t load the printers."); back()

        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        waitText("Manage your stores, orders and menu")
        // Sign-out returns to the welcome screen and clears the stored session.
        assertFalse(session.isLoggedIn())
    }

    @Test fun `job 34 team lists members, retries, adds one and shows a refusal`() {
        // The first team load is set to fail; Ada appears only after Retry.
        val ada = """{"id":"u1","name":"Ada Lovelace","role":"manager","email":"ada@example.com","appAccess":["manager"]}"""
        fail("GET", "stores/s1/team", 500, "SERVER_ERROR")
        openSettings()
        open("Team", "Couldn’t load the team.")
        reply("GET", "stores/s1/team", "[$ada]")
        compose.onNodeWithText("Retry").performClick()
        waitText("Ada Lovelace")

        // The add action is taken as the last clickable node beside the Team title.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Team"))).onLast().performClick()
        compose.onNodeWithText("Name").performTextInput("Grace Hopper")
        compose.onNodeWithText("Email").performTextInput("grace@example.com")
        // A 409 with a message shows the server's message on the form, which stays open so Add can
        // be tapped again.
        fail("POST", "stores/s1/team", 409, "CONFLICT", "Email already in use")
        compose.onNodeWithText("Add").performClick()
        waitText("Email already in use")

        val grace = """{"id":"u2","name":"Grace Hopper","role":"staff","email":"grace@example.com","appAccess":["merchant"]}"""
        reply("POST", "stores/s1/team", grace)
        reply("GET", "stores/s1/team", "[$ada,$grace]")
        compose.onNodeWithText("Add").performClick()
        // The sheet title going away means the add succeeded and the sheet closed; the list then
        // reloads with both members.
        compose.waitUntil(5_000) { !shown("Add staff member") }
        waitText("Grace Hopper")
        // New members go out as staff with merchant access, and email comes last in the body.
        assertEquals(
            """{"name":"Grace Hopper","role":"staff","appAccess":["merchant"],"email":"grace@example.com"}""",
            body("POST", "stores/s1/team"),
        )
    }

    @Test fun `job 35 printers show each status, retry and refresh`() {
        fail("GET", "stores/s1/printers", 500, "SERVER_ERROR")
        openSettings()
        open("Printers", "Couldn’t load the printers.")
        // Three printers, one per status (last print succeeded, failed with an error and time, no
        // print data yet), which also cover a network printer with address and port, a usb one and
        // an inactive bluetooth one.
        reply(
            "GET", "stores/s1/printers",
            """[{"id":"p1","name":"Kitchen","connectionType":"network","ipAddress":"192.0.2.10","port":9100,"isDefault":true,"lastPrintSucceeded":true},
               {"id":"p2","name":"Bar","connectionType":"usb","lastPrintSucceeded":false,"lastPrintError":"Paper out","lastPrintAttemptAt":"2030-01-01T12:00:00Z"},
               {"id":"p3","name":"Patio","connectionType":"bluetooth","isActive":false}]""",
        )
        compose.onNodeWithText("Retry").performClick()
        waitText("Kitchen · Default")
        // Each status label, the network address line, the error text and the inactive marker must
        // all appear.
        listOf("Online", "Error", "No data", "network · 192.0.2.10:9100", "Paper out", "bluetooth · Inactive").forEach { assertTrue(it, shown(it)) }
        assertTrue(shown("Last attempt", substring = true))

        reply("GET", "stores/s1/printers", """[{"id":"p2","name":"Bar","connectionType":"usb","lastPrintSucceeded":true}]""")
        compose.onNodeWithContentDescription("Refresh").performClick()
        // A refresh replaces the whole list: Kitchen is gone and Bar now reads Online.
        compose.waitUntil(5_000) { !shown("Kitchen · Default") }
        assertTrue(shown("Online") && !shown("Error"))

        fail("GET", "stores/s1/printers", 500, "SERVER_ERROR") // a failed refresh keeps the list
        compose.onNodeWithContentDescription("Refresh").performClick()
        // Four printer loads so far: the failed first load, the retry and two refreshes.
        compose.waitUntil(5_000) { sent("GET", "stores/s1/printers").size == 4 }
        compose.waitForIdle()
        assertTrue(shown("Bar") && !shown("Couldn’t load the printers."))
    }
}
