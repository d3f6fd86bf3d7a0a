/*
 * Drives the store's Payouts tab through Compose UI checks. Each test serves JSON replies for the
 * store's endpoints, signs in as a manager, opens the store from the list and selects the Payouts
 * tab. It then checks the text the screens render. The helpers set the order the tests follow:
 * openPayouts registers the hub data before launch, and editSchedule waits for the schedule line
 * before it opens the sheet. Tests that open a detail register its extra reply before calling
 * openPayouts, and tests that save read the sent request bodies back with sent.
 */
package `is`.spatula.manager.payouts

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import `is`.spatula.manager.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 29-32: the store's Payouts tab, from the store list through the shell. */
class PayoutsTest : AppTest() {
    /**
     * Served for the schedule endpoint. The hub shows delayDays 3 as "Delay: 3 business days", the
     * line the tests wait on to know the hub has loaded.
     */
    private val schedule = """{"interval":"weekly","anchor":"monday","delayDays":3}"""
    /**
     * Amount 50000 is in cents and shows as $500.00. Status in_transit shows as In Transit, and
     * method standard shows as Standard on the detail screen.
     */
    private val payouts = """{"payouts":[{"id":"po_1","amount":50000,"currency":"USD","status":"in_transit","method":"standard"}]}"""
    /**
     * The label is shown as it stands, and the period's start date becomes the path segment of the
     * statement detail request.
     */
    private val periods = """{"periods":[{"start":"2025-03-03","end":"2025-03-09","label":"3–9 Mar 2025"}]}"""

    /** Scrolls the screen's list to the row showing [text]. */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /**
     * Waits up to 5 seconds until no node shows the text, failing on timeout; it confirms that the
     * schedule sheet closed after a save.
     */
    private fun gone(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Signs in as a store manager, opens the store from the list and picks the Payouts tab. */
    private fun openPayouts(served: Boolean = true) = run {
        // The store list is served in both modes, so the store can still be opened when the
        // payouts replies are left to the caller.
        reply("GET", "stores/mine", """[{"id":"s1","name":"Harbour Grill","currency":"USD","isOnline":true,"isAcceptingOrders":true}]""")
        // served = false leaves all four payouts endpoints to the calling test, which registers
        // its own failure before calling.
        if (served) {
            // The amounts are in cents: 123456 shows as $1,234.56 available and 7890 as $78.90
            // pending.
            reply("GET", "stores/s1/balance", """{"available":[{"amount":123456,"currency":"USD"}],"pending":[{"amount":7890,"currency":"USD"}]}""")
            reply("GET", "stores/s1/payout-schedule", schedule)
            reply("GET", "stores/s1/payouts", payouts)
            reply("GET", "stores/s1/statements", periods)
        }
        // Sign-in and all replies come before launch, so the app starts with the manager session
        // and its data ready.
        signIn(role = "manager", storeId = "s1")
        val scenario = launch()
        waitText("Harbour Grill")
        // Requiring a click action picks the list row rather than any other node with the same
        // text.
        compose.onNode(hasText("Harbour Grill") and hasClickAction()).performClick()
        // Selectable narrows the match to the bottom-bar tab, because "Payouts" also labels the
        // non-selectable toggle inside the hub.
        compose.onNode(hasText("Payouts") and isSelectable()).performClick()
        // Returned so a test can reach the activity, as the detail test does to press back.
        scenario
    }

    /** Opens the payouts tab, then the schedule sheet, and picks [interval] in it. */
    private fun editSchedule(interval: String) {
        openPayouts()
        // Waiting for the delay line makes sure the hub has loaded before Edit is looked up.
        waitText("Delay: 3 business days")
        compose.onNodeWithText("Edit").performClick()
        // Save showing means the sheet is open, so the interval label clicked next is the one
        // inside it.
        waitText("Save")
        compose.onNodeWithText(interval).performClick()
    }

    @Test fun `the hub shows balance and schedule, and the toggle switches payouts and statements`() {
        openPayouts()
        waitText("Delay: 3 business days")
        compose.onNodeWithText("$1,234.56").assertExists()
        compose.onNodeWithText("$78.90").assertExists()
        compose.onNodeWithText("Weekly").assertExists()
        // The payout row can sit below the fold, so the list scrolls to it before the status is
        // checked.
        scrollTo("$500.00")
        compose.onNodeWithText("In Transit").assertExists()

        // After switching to statements, $500.00 must be absent once the period row is reachable.
        compose.onNodeWithText("Statements").performClick()
        scrollTo("3–9 Mar 2025")
        compose.onNodeWithText("$500.00").assertDoesNotExist()
        // The selectable Payouts node is the bottom tab, so excluding it clicks the toggle's
        // Payouts.
        compose.onNode(hasText("Payouts") and !isSelectable()).performClick()
        scrollTo("$500.00")
        compose.onNodeWithText("3–9 Mar 2025").assertDoesNotExist()
    }

    @Test fun `a payout opens its detail with transactions and back returns to the hub`() {
        // Net 4500 shows as $45.00, platformFee 500 as "fee $5.00", and orderNumber 1042 as Order
        // #1042.
        reply("GET", "stores/s1/payouts/po_1/transactions",
            """{"transactions":[{"id":"t1","type":"charge","amount":5000,"platformFee":500,"net":4500,"currency":"USD","orderNumber":1042}]}""")
        val scenario = openPayouts()
        waitText("Delay: 3 business days")
        scrollTo("$500.00")
        compose.onNodeWithText("$500.00").performClick()
        waitText("Order #1042")
        compose.onNodeWithText("Charge").assertExists()
        compose.onNodeWithText("$45.00").assertExists()
        compose.onNodeWithText("fee $5.00").assertExists()
        compose.onNodeWithText("Standard").assertExists()

        // Back goes through the activity's dispatcher and must pop the detail back to the hub, not
        // to the store list.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitText("Delay: 3 business days")
        compose.onNodeWithText("Transactions").assertDoesNotExist()
    }

    @Test fun `a statement period opens its detail with summary and order lines`() {
        // All totals are in cents: totalNet 3500 shows as $35.00, and the order line's total 5000
        // and commission 500 show as "$50.00 − $5.00".
        reply("GET", "stores/s1/statements/2025-03-03", """{"statement":{"storeName":"Harbour Grill","periodLabel":"3–9 Mar 2025",
            "currency":"USD","commissionRate":"10%","orderLines":[{"orderNumber":1042,"date":"2025-03-04","orderType":"dine_in",
            "paymentMethod":"card","total":5000,"commission":500,"net":4500}],"totalGross":5000,"totalCommission":500,
            "totalNet":3500,"totalOrders":1,"refundCount":1,"refundTotal":1000}}""")
        openPayouts()
        waitText("Delay: 3 business days")
        compose.onNodeWithText("Statements").performClick()
        scrollTo("3–9 Mar 2025")
        compose.onNodeWithText("3–9 Mar 2025").performClick()
        waitText("$35.00")
        // Each of these may be off screen, and performScrollToNode fails when no node matches, so
        // the scroll doubles as an existence check.
        listOf("10%", "1 refunds", "#1042").forEach { scrollTo(it) }
        // The orderType dine_in and paymentMethod card are shown title-cased and joined to the
        // order date.
        compose.onNodeWithText("2025-03-04 · Dine In · Card").assertExists()
        compose.onNodeWithText("$50.00 − $5.00").assertExists()
    }

    @Test fun `editing the schedule sends interval and delay and shows the new schedule`() {
        reply("PUT", "stores/s1/payout-schedule", """{"interval":"daily","delayDays":4}""")
        editSchedule("Daily")
        // Increase moves the delay from 3 to 4, which the sent body must carry.
        compose.onNodeWithContentDescription("Increase").performClick()
        // Registered only now, so the hub's first load still showed delay 3 and the reload after
        // Save must show 4.
        reply("GET", "stores/s1/payout-schedule", """{"interval":"daily","delayDays":4}""")
        compose.onNodeWithText("Save").performClick()
        waitText("Delay: 4 business days")
        // A successful save must close the sheet.
        gone("Save")
        compose.onNodeWithText("Daily").assertExists()
        // single() also fails unless exactly one PUT was sent.
        val body = sent("PUT", "stores/s1/payout-schedule").single().body.readUtf8()
        assertTrue(body, body.contains(""""interval":"daily"""") && body.contains(""""delayDays":4"""))
    }

    @Test fun `a manual schedule sends no delay, and a refused save keeps the sheet open`() {
        // A 400 VALIDATION_ERROR refuses the save, and the sheet must stay open afterwards.
        fail("PUT", "stores/s1/payout-schedule", 400, "VALIDATION_ERROR", "no")
        editSchedule("Manual")
        compose.onNodeWithText("Save").performClick()
        // Confirming that the PUT went out first means a still-open sheet is not just one whose
        // save never fired.
        compose.waitUntil(5_000) { sent("PUT", "stores/s1/payout-schedule").isNotEmpty() }
        Thread.sleep(500) // the refusal reaches the sheet
        compose.waitForIdle()
        compose.onNodeWithText("Save").assertExists()
        val body = sent("PUT", "stores/s1/payout-schedule").single().body.readUtf8()
        // Manual carries no delay, so delayDays must be left out of the body rather than sent as
        // 3.
        assertTrue(body, body.contains(""""interval":"manual"""") && !body.contains("delayDays"))
    }

    @Test fun `a FEATURE_DISABLED reply shows the not-enabled state`() {
        // Only the balance is answered, with 403 FEATURE_DISABLED; served = false leaves the other
        // payouts endpoints without replies.
        fail("GET", "stores/s1/balance", 403, "FEATURE_DISABLED", "Payouts are not enabled for this store")
        openPayouts(served = false)
        waitText("Payouts not enabled")
        // Once the feature is reported disabled, no payouts list request is made.
        assertEquals(0, sent("GET", "stores/s1/payouts").size)
    }
}
