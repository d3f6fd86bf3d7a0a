/*
 * Exercises the store shell reached from the store list. It covers the bottom-bar tabs, store
 * switching from the account sheet, the AI brief card, the dashboard, the orders tab with its
 * counts, filters, search and status actions, and the order detail. File-level JSON builders
 * supply the store list, dashboard, health, brief, order list and one order detail. openStore
 * serves them all, signs in as a manager and opens Harbour Grill, and each test then adds or swaps
 * replies just before the action that triggers the next request. Held and failed replies expose
 * busy and error states, and request bodies are read back to check what the screens sent.
 */
package `is`.spatula.manager.store

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import `is`.spatula.manager.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Two stores, so the account sheet has one to switch to; s1 is the store openStore opens.
 */
private const val STORES = """[{"id":"s1","name":"Harbour Grill","currency":"USD","isAcceptingOrders":true},
{"id":"s2","name":"Dock Cafe","currency":"USD","isAcceptingOrders":true}]"""
/**
 * Figures are in cents: revenueToday 45600 shows as $456.00 and avgOrderValue 3800 as $38.00. The
 * switch test replaces 45600 with 98700 to tell the stores apart.
 */
private const val DASH = """{"ordersToday":12,"revenueToday":45600,"avgOrderValue":3800,"activeOrders":5,"totalProducts":42,
"totalCustomers":77,"recentOrders":[{"id":"o2","customerName":"Bob","orderNumber":102,"total":2350,"status":"confirmed"}]}"""
/**
 * Gives s1 a kiosk that is offline and a printer in error. The dashboard shows them as "Kiosk
 * device offline" and "Printer Kitchen error", and they are carried into the brief request.
 */
private const val HEALTH = """{"stores":[{"id":"s1","devices":[{"deviceType":"kiosk","status":"offline"}],
"printers":[{"name":"Kitchen","status":"error"}]}]}"""
private const val BRIEF = """{"headline":"Busy lunch ahead","body":"Orders are up on last week.","action":"Add a second cook."}"""

/**
 * Builds one order whose shortCode is R plus the number and whose phone is 555-0 plus the number;
 * the search test matches these as r102 and 555-0102. The extra text is appended raw, so it must
 * begin with a comma.
 */
private fun order(id: String, n: Int, name: String, status: String, type: String, extra: String = "") =
    """{"id":"$id","orderNumber":$n,"shortCode":"R$n","customerName":"$name","customerPhone":"555-0$n","status":"$status",
    "orderType":"$type","total":2500$extra}"""
/**
 * A far-future scheduledFor puts a confirmed order in the Scheduled tab.
 */
private const val LATER = ",\"scheduledFor\":\"2099-01-01T12:00:00Z\""
/**
 * An estimatedReadyAt long past makes a confirmed order overdue.
 */
private const val LATE = ",\"estimatedReadyAt\":\"2000-01-01T12:00:00Z\""
/**
 * Five orders that give the counts the tests read: o1 is New while first is pending, o3 is Done,
 * o4 is Scheduled, and o2 and o5 are Active. With first = "confirmed", Ann moves to Active, giving
 * New 0 and Active 3.
 */
private fun orders(first: String = "pending") = """{"orders":[${order("o1", 101, "Ann", first, "pickup")},
${order("o2", 102, "Bob", "confirmed", "delivery")},${order("o3", 103, "Cid", "completed", "pickup")},
${order("o4", 104, "Dee", "confirmed", "pickup", LATER)},
${order("o5", 105, "Eve", "confirmed", "dine_in", LATE)}]}"""

/**
 * The detail for o2 adds up as 1800 + 300 + 150 + 200 − 100 = 2350, shown as $23.50. The detail
 * test checks each of these parts.
 */
private fun detail(status: String = "confirmed") = """{"id":"o2","orderNumber":102,"status":"$status","orderType":"delivery",
"customerName":"Bob","customerPhone":"555-0102","customerOrderCount":3,"paymentMethod":"card","paymentStatus":"paid",
"subtotal":1800,"deliveryFee":300,"taxAmount":150,"tipAmount":200,"discountAmount":100,"total":2350,
"createdAt":"2024-03-09T12:00:00Z","printStatus":"sent","emailNotifications":[{"event":"order_confirmed","status":"sent"}],
"items":[{"productName":"Burger","variantName":"Large","quantity":2,"unitPrice":900,"modifiers":[{"name":"Cheese"}]}],
"statusHistory":[{"status":"pending","createdAt":"2024-03-09T12:00:00Z"},
{"status":"confirmed","note":"By Sam","createdAt":"2024-03-09T12:01:00Z"}]}"""

/** Jobs 15-21: the store shell, AI brief, dashboard, orders tab and order detail, from MainActivity. */
@Config(qualifiers = "h1200dp")
class StoreShellTest : AppTest() {

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /** A bottom-bar tab or a filter chip (both selectable, unlike the same words elsewhere). */
    private fun select(label: String) = compose.onNode(hasText(label) and isSelectable()).performClick()
    /**
     * Reads the latest matching request from a clone of its body, so the buffer stays readable for
     * later reads of the same request.
     */
    private fun body(method: String, path: String) = sent(method, path).last().body.clone().readUtf8()

    /** Signs in as a store manager and opens Harbour Grill from the stores list. */
    private fun openStore(brief: Boolean = true) {
        // Every endpoint the shell touches is served before launch, including the orders list and
        // the o2 detail, so tabs opened later load without extra setup.
        reply("GET", "stores/mine", STORES)
        reply("GET", "stores/s1/dashboard", DASH)
        reply("GET", "stores/health", HEALTH)
        reply("GET", "stores/s1/orders", orders())
        reply("GET", "stores/s1/orders/o2", detail())
        // brief = false leaves the brief to the test, which registers its own failure first.
        if (brief) reply("POST", "ai/brief", BRIEF)
        signIn(role = "manager", storeId = "s1")
        launch()
        waitText("Harbour Grill")
        compose.onNode(hasText("Harbour Grill") and hasClickAction()).performClick()
        // Orders today marks the dashboard as loaded.
        waitText("Orders today")
    }

    @Test fun `job 15 - the shell shows the store, switches tabs and goes back`() {
        openStore()
        compose.onNodeWithText("Harbour Grill").assertExists()
        select("Orders")
        // Done 1 counts the single completed order, o3, which shows the orders have loaded.
        waitText("Done 1")
        select("Menu")
        // No products reply is set up, so only the request is checked.
        waitSent("GET", "stores/s1/products")
        select("Settings")
        waitText("Store alerts")
        select("Dashboard")
        waitText("Orders today")
        // Back from the shell must return to the store list.
        compose.onNodeWithContentDescription("Go back").performClick()
        waitText("Your stores")
    }

    @Test fun `job 15 - the account sheet switches store and every tab shows the new store`() {
        openStore()
        waitText("Busy lunch ahead")
        // The s2 replies are registered after s1 has loaded. Revenue 98700 shows as $987.00, which
        // proves the dashboard reloaded for the new store.
        reply("GET", "stores/s2/dashboard", DASH.replace("45600", "98700"))
        reply("GET", "stores/s2/orders", """{"orders":[${order("o9", 109, "Zed", "completed", "pickup")}]}""")
        reply("POST", "ai/brief", BRIEF.replace("Busy lunch ahead", "Quiet at the dock"))
        compose.onNodeWithContentDescription("Switch store").performClick()
        waitText("Dock Cafe")
        click("Dock Cafe")
        waitText("$987.00")
        waitText("Quiet at the dock")
        // The latest brief request must name the new store.
        assertTrue(body("POST", "ai/brief").contains("\"storeName\":\"Dock Cafe\""))
        compose.onNodeWithText("Harbour Grill").assertDoesNotExist()
        select("Orders")
        waitText("Zed")
        select("Menu")
        waitSent("GET", "stores/s2/products")
        // The s2 balance is not served, so the request alone shows that the Payouts tab targets
        // the new store.
        select("Payouts")
        waitSent("GET", "stores/s2/balance")
    }

    @Test fun `job 16 - the brief card shows its failure, then the served brief`() {
        // The first brief POST fails with a 500, so the card shows its fallback text.
        fail("POST", "ai/brief", 500, "AI_DOWN")
        // This summary feeds the brief's baseline over 7 days. 20 orders / 7 ≈ 2.86 is sent as
        // "3", 70000 cents / 7 = 10000 is sent as $100.00, and 25.0 passes through unchanged.
        reply("GET", "stores/s1/analytics/summary", """{"totalRevenue":70000,"totalOrders":20,"repeatCustomerRate":25.0}""")
        openStore(brief = false)
        waitText("No brief for today yet.")
        // Served only now, so the retry is the request that succeeds.
        reply("POST", "ai/brief", BRIEF)
        click("Try again")
        waitText("Busy lunch ahead")
        compose.onNodeWithText("Orders are up on last week.").assertExists()
        compose.onNodeWithText("Add a second cook.").assertExists()
        val sentBody = body("POST", "ai/brief")
        // The brief body carries the dashboard figures, with revenue and average formatted as
        // money, plus the baseline derived from the summary.
        listOf(""""storeName":"Harbour Grill"""", """"orders":12""", """"revenue":"$456.00"""", """"activeOrders":5""",
            """"avgOrder":"$38.00"""", """"storePaused":false""", """"baseline":{"period":"last 7 days","avgOrdersPerDay":"3",""" +
            """"avgRevenuePerDay":"$100.00","repeatCustomerRatePct":25.0}""").forEach { assertTrue(sentBody, sentBody.contains(it)) }
        assertEquals("7d", sent("GET", "stores/s1/analytics/summary").last().requestUrl!!.queryParameter("period"))
        // The dashboard asks for the brief too, with the store's issues.
        compose.waitUntil(5_000) { sent("POST", "ai/brief").any { it.body.clone().readUtf8().contains("Kiosk device offline") } }
    }

    @Test fun `job 17 - the dashboard shows figures, issues and recent orders, and opens one`() {
        openStore()
        // 12, 5, 42 and 77 are the counts in DASH, and the money values are its cents formatted.
        listOf("12", "$456.00", "$38.00", "5", "42", "77", "Kiosk device offline", "Printer Kitchen error", "Recent orders")
            .forEach { waitText(it) }
        // A recent-order row is labelled with the order number and customer name.
        click("#102 · Bob")
        // customerOrderCount 3 is shown as a returning customer.
        waitText("Returning · 3 orders")
        waitSent("GET", "stores/s1/orders/o2")
    }

    @Test fun `job 18 - the orders tabs count and filter`() {
        openStore()
        select("Orders")
        waitText("Done 1")
        listOf("New 1", "Scheduled 1", "Active 2").forEach { compose.onNodeWithText(it).assertExists() }
        click("Active 2")
        // Active holds confirmed orders that are not scheduled for later: Bob and Eve, but not Dee
        // (scheduled) or Ann (pending).
        assertTrue(shown("Bob") && shown("Eve") && !shown("Ann") && !shown("Dee"))
        // The Delivery chip filters by order type within Active, leaving only Bob.
        select("Delivery")
        assertTrue(shown("Bob") && !shown("Eve"))
        // The Overdue chip keeps only Eve, whose ready time has passed.
        select("Overdue")
        assertTrue(!shown("Bob") && shown("Eve"))
        // All clears the chip filter before the Scheduled tab is checked.
        select("All")
        click("Scheduled 1")
        assertTrue(shown("Dee") && !shown("Bob"))
    }

    @Test fun `job 18 - search narrows by name, reference, number or phone, and clears`() {
        openStore()
        select("Orders")
        click("Active 2")
        val field = compose.onNode(hasSetTextAction())
        // Each query must match Bob alone: the name in another case, the R102 reference in lower
        // case, the order number, and the phone.
        for (q in listOf("BOB", "r102", "102", "555-0102")) {
            field.performTextInput(q)
            assertTrue(q, shown("Bob") && !shown("Eve"))
            // Clearing between queries stops the next input from being appended to the last one.
            compose.onNodeWithContentDescription("Clear").performClick()
        }
        assertTrue(shown("Bob") && shown("Eve"))
        // With the field empty, the clear button is hidden.
        compose.onNodeWithContentDescription("Clear").assertDoesNotExist()
    }

    @Test fun `job 18 - a failed load offers retry, and pulling down refreshes`() {
        openStore()
        // Registered after the shell has opened, so the request the Orders tab makes is the one
        // that fails.
        fail("GET", "stores/s1/orders", 500, "SERVER_ERROR")
        select("Orders")
        waitText("Couldn’t load orders.")
        reply("GET", "stores/s1/orders", orders())
        click("Retry")
        waitText("Cid")
        reply("GET", "stores/s1/orders", orders().replace("Cid", "Cyd"))
        // Swiping down on the scrollable list refreshes it and brings in the renamed order.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        waitText("Cyd")
    }

    @Test fun `job 19 - a card advances the status and shows it updating`() {
        openStore()
        select("Orders")
        waitText("New 1")
        click("New 1")
        // Ann's updated order and the refreshed list are both served before the tap.
        reply("PATCH", "stores/s1/orders/o1/status", order("o1", 101, "Ann", "confirmed", "pickup"))
        reply("GET", "stores/s1/orders", orders(first = "confirmed"))
        // The gate is released with countDown below; until then the PATCH is held, so the busy
        // state can be checked.
        val gate = hold("PATCH", "stores/s1/orders/o1/status")
        click("Confirm order")
        waitSent("PATCH", "stores/s1/orders/o1/status")
        compose.onNodeWithText("Confirm order").assertDoesNotExist()
        // While the PATCH waits, the card's action gives way to a disabled node that holds an
        // indeterminate progress indicator.
        compose.onNode(hasAnyChild(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))).assertIsNotEnabled()
        gate.countDown()
        // After release, the list reloads with Ann confirmed, giving New 0 and Active 3.
        waitText("New 0")
        compose.onNodeWithText("Active 3").assertExists()
        assertEquals("""{"status":"confirmed"}""", body("PATCH", "stores/s1/orders/o1/status"))
    }

    @Test fun `job 20 - the detail shows customer, items, totals and timeline`() {
        openStore()
        select("Orders")
        waitText("Active 2")
        click("Active 2")
        click("Bob")
        waitText("Returning · 3 orders")
        // The money comes from detail(): 1800, 300, 150 and 200, the discount 100 shown as
        // negative, and the 2350 total. printStatus sent and the confirmed email each get their
        // own line.
        listOf("555-0102", "2×", "Burger", "Large", "+ Cheese", "Subtotal", "$18.00", "$3.00", "$1.50", "$2.00", "-$1.00",
            "$23.50", "Timeline", "Pending", "By Sam", "Ticket printed", "Order confirmed email sent")
            .forEach { assertTrue(it, shown(it)) }
        // Only the prefix is matched, which leaves the time's format free.
        waitText("Placed ", substring = true)
        assertEquals(2, compose.onAllNodesWithText("Confirmed").fetchSemanticsNodes().size) // chip and timeline
    }

    @Test fun `job 21 - the detail advances, cancels with a reason and refunds after confirming`() {
        openStore()
        val status = "stores/s1/orders/o2/status"
        // The status PATCH and the refund both answer with the preparing detail.
        reply("PATCH", status, detail("preparing"))
        reply("POST", "stores/s1/orders/o2/refund", detail("preparing"))
        click("#102 · Bob")
        waitText("Start preparing")
        // Swapped in after the detail has loaded as confirmed, so the reload after the action
        // shows the next step, Mark ready.
        reply("GET", "stores/s1/orders/o2", detail("preparing"))
        click("Start preparing")
        waitText("Mark ready")
        assertEquals("""{"status":"preparing"}""", body("PATCH", status))

        // Picking a reason sends the cancel straight away; no further confirmation is clicked.
        compose.onNodeWithText("Cancel order").performClick()
        compose.onNodeWithText("Too busy").performClick()
        // Waits for the second status PATCH, the cancel.
        waitSent("PATCH", status, 2)
        assertEquals("""{"status":"cancelled","cancellationReason":"Too busy"}""", body("PATCH", status))

        // Refund is not necessarily enabled at once after the cancel, so the check polls until it
        // is.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Refund").assertIsEnabled() }.isSuccess }
        click("Refund")
        compose.onNodeWithText("Refund order").assertExists()
        // The first Refund only opens a dialog, and nothing is sent until the dialog's own button
        // is pressed.
        assertTrue(sent("POST", "stores/s1/orders/o2/refund").isEmpty())
        // Matching inside the dialog separates its button from the Refund button beneath it.
        compose.onNode(hasText("Refund") and hasAnyAncestor(isDialog())).performClick()
        waitSent("POST", "stores/s1/orders/o2/refund")
        // The refund request carries an empty JSON object.
        assertEquals("{}", body("POST", "stores/s1/orders/o2/refund"))
    }
}
