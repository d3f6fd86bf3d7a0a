/*
 * Checks which first screen MainActivity opens from the stored session. With no session it is
 * login, recognised by its subtitle; a manager tied to store s1 gets the store list; a tenant user
 * without a store gets the fleet. Each case queues the server reply and sets the session before
 * launching.
 */
package `is`.spatula.manager

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import `is`.spatula.manager.testing.AppTest
import org.junit.Test

/** Job 1: MainActivity picks the first screen from the stored session. */
class StartTest : AppTest() {
    private val stores = """[{"id":"s1","name":"Harbour Grill","isOnline":true,"isAcceptingOrders":true}]"""

    @Test fun `signed out starts at login`() {
        launch()
        compose.onNodeWithText("Manage your stores, orders and menu").assertExists()
    }

    @Test fun `a store user starts at the store list`() {
        reply("GET", "stores/mine", stores)
        signIn(role = "manager", storeId = "s1")
        launch()
        // The store list loads asynchronously, so the test waits for the store's name before
        // checking the title.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Harbour Grill").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Your stores").assertExists()
    }

    @Test fun `a tenant user without a store starts at the fleet`() {
        reply("GET", "tenant/stores", stores)
        signIn(role = "tenant", storeId = null)
        launch()
        compose.onNodeWithText("Fleet").assertExists()
    }
}
