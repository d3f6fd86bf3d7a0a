/*
 * Covers the store picker shown after sign-in, with its sales board and bulk pause, and the fleet
 * view a tenant sees, with metrics, health-based status, filters and per-row pause. Most tests
 * serve JSON for the store and tenant endpoints, launch, and then check the rendered text or the
 * recorded requests. One test calls SalesBoardLoader.load directly on an ApiService built from
 * NetworkModule, so the aggregation can be checked value by value. Fallbacks follow one pattern: a
 * failure is registered for one endpoint, and the test checks which other endpoint filled the
 * screen.
 */
package `is`.spatula.manager.stores

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `is`.spatula.manager.core.network.AuthInterceptor
import `is`.spatula.manager.core.network.ApiHostProvider
import `is`.spatula.manager.core.network.HostSelectionInterceptor
import `is`.spatula.manager.core.network.NetworkModule
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.feature.stores.DailyPoint
import `is`.spatula.manager.feature.stores.SalesBoardLoader
import `is`.spatula.manager.testing.AppTest
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Jobs 10-14: the store picker with its sales board and bulk pause, and the fleet. */
@Config(qualifiers = "w411dp-h1400dp")
class StoresTest : AppTest() {
    /**
     * s1 has its own commissionPercentage of 1000 (10%); s2 has none and is not accepting orders.
     */
    private val stores = """[{"id":"s1","name":"Harbour Grill","city":"Sydney","currency":"USD","isOnline":true,"isAcceptingOrders":true,"commissionPercentage":1000},
        {"id":"s2","name":"Bay Cafe","city":"Perth","currency":"USD","isOnline":true,"isAcceptingOrders":false}]"""
    /**
     * Builds one fleet row, with online and accepting written as JSON booleans.
     */
    private fun fs(id: String, name: String, city: String, online: Boolean, accepting: Boolean) =
        """{"id":"$id","name":"$name","city":"$city","isOnline":$online,"isAcceptingOrders":$accepting}"""
    /**
     * Lowercase on purpose: a case-sensitive sort would put it after the capitalised names.
     */
    private val alpha = fs("f1", "alpha Kitchen", "Sydney", true, true)
    private val bravo = fs("f2", "Bravo Diner", "Perth", true, false)
    /**
     * In the fleet test these rows give All 4, Online 2 (alpha and Delta), Paused 1 (Bravo) and
     * Offline 1 (Charlie).
     */
    private val fleet = listOf(alpha, bravo, fs("f3", "Charlie Bar", "Hobart", true, true), fs("f4", "Delta Deli", "Darwin", false, true))
    // Charlie's merchant device is offline and Delta's stale: health wins over the stores' own flags.
    private val health = """{"stores":[{"id":"f3","isAcceptingOrders":true,"devices":[{"deviceType":"merchant","status":"offline"}]},
        {"id":"f4","isAcceptingOrders":true,"devices":[{"deviceType":"MERCHANT","status":"stale"}]}]}"""

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * The body is read without cloning, which consumes it, so each request's body can be read only
     * once.
     */
    private fun body(method: String, path: String, i: Int = 0) = sent(method, path)[i].body.readUtf8()
    /**
     * Signs in as a tenant with no store and serves the dashboard, the fleet list and health. The
     * dashboard's own stores list is empty.
     */
    private fun tenantFleet(list: List<String> = fleet) {
        signIn(role = "tenant", storeId = null)
        reply("GET", "tenant/dashboard", """{"stats":{"ordersThisMonth":42},"stores":[]}""")
        reply("GET", "tenant/stores", list.joinToString(",", "[", "]"))
        reply("GET", "stores/health", health)
    }

    @Test fun `job 10 - stores load by role with the fallback, search narrows, a store opens the shell`() {
        // A tenant role, so the picker first asks tenant/stores, which is made to fail below.
        reply("POST", "auth/login", """{"token":"tok","refreshToken":"r","user":{"role":"tenant","tenantId":"t1","storeId":"s1"}}""")
        fail("GET", "tenant/stores", 500, "BOOM")
        reply("GET", "stores/mine", stores)
        launch()
        compose.onNodeWithText("E-mail").performTextInput("a@b.c")
        compose.onNodeWithText("Password").performTextInput("pw")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        waitText("Not now")
        click("Not now")
        waitText("Perth")
        // A tenant asks tenant/stores first; it fails, so stores/mine fills the list.
        assertTrue(requests.indexOf(sent("GET", "tenant/stores")[0]) < requests.indexOf(sent("GET", "stores/mine")[0]))
        // Padding and case are ignored, so " BAY " keeps Bay Cafe and drops the Sydney row.
        compose.onNode(hasSetTextAction()).performTextInput(" BAY ")
        compose.onNodeWithText("Sydney").assertDoesNotExist()
        // Clicking a row's city opens that store's shell.
        click("Perth")
        waitText("Dashboard")
        assertTrue(shown("Bay Cafe"))
    }

    @Test fun `job 10 - error state, retry reloads, empty state`() {
        // Both sources fail, so neither can fill the picker.
        fail("GET", "stores/mine", 500, "BOOM")
        fail("GET", "tenant/stores", 500, "BOOM")
        signIn()
        launch()
        waitText("Could not load your stores")
        reply("GET", "stores/mine", "[]")
        reply("GET", "tenant/stores", "[]")
        click("Retry")
        waitText("No stores found")
        compose.onNodeWithText("Could not load your stores").assertDoesNotExist()
        // Two loads of stores/mine: the first, failed one and the retry.
        assertEquals(2, sent("GET", "stores/mine").size)
    }

    @Test fun `job 11 - the sales board shows today's totals, commission, rows per store and the series`() {
        signIn()
        reply("GET", "stores/mine", stores)
        reply("GET", "tenant/stores", stores)
        // The tenant rate of 1200 (12%) applies to stores without a rate of their own.
        reply("GET", "tenant/me", """{"commissionPercentage":1200}""")
        // Totals are 7 orders and 123450 cents ($1,234.50); each store row shows its orders ·
        // revenue.
        reply("GET", "tenant/dashboard/stats", """{"totalOrdersToday":7,"totalRevenueToday":123450,"stores":[
            {"id":"s1","name":"Harbour Grill","ordersToday":5,"revenueToday":100000},{"id":"s2","name":"Bay Cafe","ordersToday":2,"revenueToday":23450}]}""")
        // Only s1 gets a revenue series, dated today.
        reply("GET", "stores/s1/analytics/revenue", """[{"date":"${LocalDate.now()}","revenue":"5000","orders":"3"}]""")
        launch()
        waitText("Last 30 days")
        // Commission: s1 at its own 10% of 1000.00, s2 at the tenant's 12% of 234.50 (28.14).
        listOf("7", "$1,234.50", "$128.14", "5 · $1,000.00", "2 · $234.50").forEach { compose.onNodeWithText(it).assertExists() }
        // Each store's revenue series is requested for the 30d period.
        listOf("s1", "s2").forEach { assertEquals("30d", sent("GET", "stores/$it/analytics/revenue")[0].requestUrl!!.queryParameter("period")) }
    }

    @Test fun `sales board falls back to the store dashboards, sums the 30-day series by date, has no commission without rates`() {
        // With the tenant stats refused, the loader sums each store's dashboard. s2's dashboard is
        // not served and counts as 0.
        fail("GET", "tenant/dashboard/stats", 403, "FORBIDDEN")
        reply("GET", "stores/s1/dashboard", """{"ordersToday":4,"revenueToday":2000}""")
        val today = LocalDate.now()
        // Today and 29 days ago fall inside the 30-day window; 30 days ago falls outside, so its
        // 999 is dropped.
        reply("GET", "stores/s1/analytics/revenue", """[{"date":"$today","revenue":"100","orders":"1"},
            {"date":"${today.minusDays(29)}","revenue":"7","orders":"1"},{"date":"${today.minusDays(30)}","revenue":"999","orders":"9"}]""")
        // "n/a" does not count as revenue, but its 2 orders still join s1's 1 for today, giving 3.
        reply("GET", "stores/s2/analytics/revenue", """[{"date":"$today","revenue":"n/a","orders":"2"}]""")
        // Builds an ApiService from NetworkModule with both interceptors on the test session, so
        // the loader can be called without the UI.
        val api = NetworkModule.provideApiService(NetworkModule.provideOkHttpClient(
            HostSelectionInterceptor(ApiHostProvider(session)), AuthInterceptor(session)))
        // load's result is nullable, and !! fails the test if no board comes back.
        val board = runBlocking { SalesBoardLoader.load(api, listOf(StoreDto(id = "s1", name = "A"), StoreDto(id = "s2", name = "B"))) }!!
        assertEquals(4 to 2000L, board.ordersToday to board.revenueToday)
        assertEquals(listOf("s1" to 2000L, "s2" to 0L), board.perStore.map { it.id to it.revenueToday })
        // Neither store carries a rate and no tenant rate is served, so there is no commission
        // estimate.
        assertNull(board.commissionEstimate)
        // One point per day for 30 days, oldest first, days without data included.
        assertEquals(30, board.dailySeries.size)
        assertEquals(DailyPoint(today.minusDays(29).toString(), 7, 1), board.dailySeries.first())
        assertEquals(DailyPoint(today.toString(), 100, 3), board.dailySeries.last())
        // 100 + 7 = 107, because the 999 outside the window and s2's n/a add nothing.
        assertEquals(107L, board.dailySeries.sumOf { it.revenue })
    }

    @Test fun `job 12 - pause all until the chosen time and resume all, busy meanwhile`() {
        signIn()
        reply("GET", "stores/mine", stores)
        listOf("s1", "s2").forEach { reply("PATCH", "stores/$it", """{"id":"$it"}""") }
        // Held so the busy state can be checked before the PATCHes answer.
        val gate = hold("PATCH")
        launch()
        waitText("Perth")
        click("Pause all")
        click("For 2 hours")
        waitSent("PATCH", "stores/s1")
        // While a PATCH is held, Pause all is disabled.
        compose.onNode(hasText("Pause all") and hasClickAction()).assertIsNotEnabled()
        gate.countDown()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Pause all") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // Two list loads: the first one and a reload after the pause finished.
        assertEquals(2, sent("GET", "stores/mine").size)
        listOf("s1", "s2").forEach {
            val b = body("PATCH", "stores/$it")
            assertTrue(b, b.contains("\"isAcceptingOrders\":false"))
            // pauseUntil is pulled out of the raw body and parsed as an ISO instant.
            val until = Instant.parse(Regex("\"pauseUntil\":\"([^\"]+)\"").find(b)!!.groupValues[1])
            // For 2 hours means now + 7200 s, and one minute of slack covers the time between the
            // tap and this check.
            assertTrue(b, Duration.between(Instant.now().plusSeconds(7200), until).abs() < Duration.ofMinutes(1))
        }
        click("Resume all")
        // Resume all is followed by a third list load.
        waitSent("GET", "stores/mine", 3)
        // Resume sends only the flag, with no pauseUntil.
        listOf("s1", "s2").forEach { assertEquals("""{"isAcceptingOrders":true}""", body("PATCH", "stores/$it", 1)) }
    }

    @Test fun `job 13 - fleet metrics, offline accordion, filter counts, sorted and filtered list, reload, open a store`() {
        tenantFleet()
        launch()
        waitText("Online · Sydney")
        // 42 is the dashboard's ordersThisMonth, and 3/4 leaves out only Charlie, the one offline
        // store.
        listOf("42", "3/4", "1 store offline", "All · 4", "Online · 2", "Offline · 1", "Paused · 1").forEach { compose.onNodeWithText(it).assertExists() }
        // Accepting first, then paused, then offline; names compared without case.
        val tops = listOf("Online · Sydney", "Online · Darwin", "Paused · Perth", "Offline · Hobart")
            .map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        // The rows' top edges must already be ascending, so the screen order matches the order of
        // the list above.
        assertEquals(tops.sorted(), tops)
        click("1 store offline")
        // Opening the accordion shows Charlie's name a second time, next to its row.
        compose.onAllNodesWithText("Charlie Bar").assertCountEquals(2)
        // Adds Echo Eats, which is paused, so Paused becomes 2 after the reload.
        reply("GET", "tenant/stores", (fleet + fs("f5", "Echo Eats", "Cairns", true, false)).joinToString(",", "[", "]"))
        click("Reload")
        waitText("Paused · 2")
        click("Paused · 2")
        // The Paused chip hides both online and offline rows.
        compose.onNodeWithText("Online · Sydney").assertDoesNotExist()
        compose.onNodeWithText("Offline · Hobart").assertDoesNotExist()
        click("Paused · Cairns")
        waitText("Dashboard")
        assertTrue(shown("Echo Eats"))
    }

    @Test fun `job 14 - a fleet row's pause toggle sends the update and shows busy`() {
        // With only two rows, the single Pause is alpha's, because Bravo's row shows Resume.
        tenantFleet(listOf(alpha, bravo))
        reply("PATCH", "stores/f1", """{"id":"f1","isAcceptingOrders":false}""")
        val gate = hold("PATCH")
        launch()
        waitText("Online · Sydney")
        click("Pause")
        waitSent("PATCH", "stores/f1")
        // While the PATCH is held, alpha's button gives way to an indeterminate progress
        // indicator, which is found only in the unmerged tree.
        compose.onNodeWithText("Pause").assertDoesNotExist()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate), useUnmergedTree = true).assertExists()
        gate.countDown()
        waitText("Paused · Sydney")
        // Both rows now offer Resume.
        compose.onAllNodesWithText("Resume").assertCountEquals(2)
        // The row toggle sends only the flag, with no pause time.
        assertEquals("""{"isAcceptingOrders":false}""", body("PATCH", "stores/f1"))
    }

    @Test fun `fleet takes the dashboard's stores when the list fails and shows an error only when both fail`() {
        // The two failures registered next replace tenantFleet's replies for those endpoints.
        tenantFleet()
        fail("GET", "tenant/dashboard", 500, "BOOM")
        fail("GET", "tenant/stores", 500, "BOOM")
        launch()
        waitText("Couldn’t load your stores.")
        // Now only the dashboard answers, with alpha in its stores list, while tenant/stores still
        // fails.
        reply("GET", "tenant/dashboard", """{"stores":[$alpha]}""")
        click("Retry")
        waitText("Online · Sydney")
        // The fleet then holds just the dashboard's single store.
        compose.onNodeWithText("All · 1").assertExists()
    }
}
