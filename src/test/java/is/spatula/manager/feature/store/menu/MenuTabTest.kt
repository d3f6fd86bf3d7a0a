/*
 * Exercises the store's Menu tab through MainActivity with stubbed categories and products. It
 * covers expanding and searching the list, pausing and resuming products, sizes, whole categories
 * and add-ons, the paused-items dialog, a hidden category, and load and pause failures. Payloads
 * come from products, which marks chosen ids as paused. Tests often swap the products reply before
 * an action so the reload after it shows the new state. Row helpers find nodes by walking siblings
 * from a text, and settle moves the main looper's clock on while waiting.
 */
package `is`.spatula.manager.feature.store.menu

import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import `is`.spatula.manager.testing.AppTest
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 25-28: the store's Menu tab, from MainActivity against a server. A tall screen keeps every row composed. */
@Config(qualifiers = "w411dp-h2000dp")
class MenuTabTest : AppTest() {
    /**
     * A far-future pause time, so every id marked paused stays paused for the whole run.
     */
    private val far = "2099-01-01T00:00:00Z"

    /** The store's products; ids in [paused] (products, sizes, add-ons) are paused. */
    private fun products(paused: Set<String> = setOf("m2")): List<String> {
        // Adds a pause key only for ids in [paused]: products use soldOutUntil, while sizes and
        // modifiers use pausedUntil.
        fun p(id: String, key: String = "pausedUntil") = if (id in paused) ""","$key":"$far"""" else ""
        fun mod(g: String, id: String, name: String, price: Int) = """{"id":"$id","modifierGroupId":"$g","name":"$name","price":$price${p(id)}}"""
        val toppings = """{"id":"g1","name":"Toppings","modifiers":[${mod("g1", "m1", "Olives", 50)},${mod("g1", "m2", "Chilli", 20)}]}"""
        // An ingredient-removal group, which the Add-ons page leaves out of its list and counts.
        val removal = """{"id":"g2","name":"Remove","isIngredientRemoval":true,"modifiers":[${mod("g2", "m3", "No cheese", 0)}]}"""
        val ice = """{"id":"g3","name":"Ice","sortOrder":1,"modifiers":[${mod("g3", "m4", "Lemon", 0)}]}"""
        // Size ids are the product id plus s or l, e.g. p2l for Pepperoni's Large; Small is the
        // default size.
        fun sizes(id: String, small: Int, large: Int) =
            """[{"id":"${id}s","name":"Small","price":$small,"isDefault":true${p(id + "s")}},{"id":"${id}l","name":"Large","price":$large${p(id + "l")}}]"""
        // sortOrder is the id's last digit, e.g. 4 for p4.
        fun product(id: String, cat: String, name: String, variants: String, groups: String) =
            """{"id":"$id","categoryId":"$cat","name":"$name","isActive":true,"sortOrder":${id.last()}${p(id, "soldOutUntil")},"variants":$variants,"modifierGroups":[$groups]}"""
        // Staff Meal sits in c3, the category marked not visible, and has no sizes or add-on
        // groups.
        return listOf(
            product("p1", "c1", "Margherita", sizes("p1", 900, 1200), "$toppings,$removal"),
            product("p2", "c1", "Pepperoni", sizes("p2", 1000, 1400), toppings),
            product("p3", "c2", "Cola", """[{"id":"p3v","name":"Can","price":300}]""", ice),
            product("p4", "c3", "Staff Meal", "[]", ""),
        )
    }
    /**
     * By default only Chilli, m2, is paused.
     */
    private fun menu(paused: Set<String> = setOf("m2")) = products(paused).joinToString(",", "[", "]")

    private fun openMenu(products: String? = menu(), first: String = "Margherita") {
        reply("GET", "stores/mine", """[{"id":"s1","name":"Harbour Grill","currency":"EUR","isOnline":true,"isAcceptingOrders":true}]""")
        reply("GET", "stores/s1/categories", """[{"id":"c1","name":"Pizzas"},{"id":"c2","name":"Drinks","sortOrder":1},
            {"id":"c3","name":"Staff","isVisible":false,"sortOrder":2}]""")
        // A null [products] sets no products reply, and the retry test relies on the load then
        // failing.
        products?.let { reply("GET", "stores/s1/products", it) }
        signIn(role = "manager", storeId = "s1")
        launch()
        waitText("Harbour Grill")
        compose.onNode(hasText("Harbour Grill") and hasClickAction()).performClick()
        waitText("Menu")
        // Matches the clickable Menu tab, since the hidden category's fallback label also reads
        // Menu.
        compose.onNode(hasText("Menu") and hasClickAction()).performClick()
        waitText(first)
    }

    /** Waits for [done], moving the app's clock on so the minimum busy time of a write can pass. */
    private fun settle(done: () -> Boolean) = compose.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** The list's nodes from [path]'s texts on, e.g. ("Margherita", "Large") starts at Margherita's Large size. */
    private fun row(vararg path: String): List<SemanticsNode> {
        // Starts from the siblings of the first text's node, then for each text drops nodes up to
        // the first that carries it, so later texts narrow within that product's rows; the first
        // node left is the matched text itself.
        var nodes = compose.onNodeWithText(path[0]).fetchSemanticsNode().parent!!.children
        for (t in path) nodes = nodes.dropWhile { n -> n.config.getOrNull(SemanticsProperties.Text)?.none { it.text == t } ?: true }
        return nodes
    }
    /** The row's Pause / Resume button, or its spinner while busy. */
    private fun control(vararg path: String) =
        row(*path).drop(1).first { SemanticsActions.OnClick in it.config || SemanticsProperties.ProgressBarRangeInfo in it.config }
    private fun busy(vararg path: String) = SemanticsProperties.ProgressBarRangeInfo in control(*path).config
    /**
     * The node right after the name is its subtitle, e.g. "€9.00 · Paused" for a paused
     * Margherita.
     */
    private fun sub(vararg path: String) = row(*path)[1].config.getOrNull(SemanticsProperties.Text)?.joinToString()
    private fun tap(vararg path: String) {
        // Matches by semantics id because the control has no text of its own to find it by.
        val id = control(*path).id
        compose.onNode(SemanticsMatcher(path.joinToString()) { it.id == id }).performClick()
    }
    /** Pause from [path]'s row, picking [duration] in the sheet. */
    private fun pause(duration: String, vararg path: String) {
        tap(*path)
        waitText(duration)
        compose.onNodeWithText(duration).performClick()
    }
    private fun categoryAction(label: String, action: String) {
        compose.onNode(hasContentDescription("$label actions")).performClick()
        compose.onNodeWithText(action).performClick()
    }
    private fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))
    /**
     * Looks in the unmerged tree for an indeterminate spinner beside the category label, shown
     * while a category-wide write runs.
     */
    private fun headerBusy(label: String) =
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate) and hasAnySibling(hasText(label)), useUnmergedTree = true)
            .fetchSemanticsNodes().isNotEmpty()

    /** The pause time sent to [path]. */
    private fun until(path: String): Instant = sent("POST", path).single().body.clone().readUtf8()
        .let { Instant.parse(Regex("\"pauseUntil\":\"([^\"]+)\"").find(it)!!.groupValues[1]) }
    /**
     * Allows up to two minutes below the exact count, e.g. 118 to 120 minutes for two hours, for
     * the time between sending and checking.
     */
    private fun assertHoursAhead(hours: Long, path: String) =
        assertTrue(Duration.between(Instant.now(), until(path)).toMinutes() in hours * 60 - 2..hours * 60)
    /**
     * The given hour of the next day in the system time zone, as an Instant.
     */
    private fun tomorrowAt(hour: Int) = LocalDate.now().plusDays(1).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()

    @Test fun `categories expand and collapse, search narrows`() {
        openMenu()
        // Tapping the Pizzas header collapses it, hiding its products while Drinks stays open; a
        // second tap expands it again.
        compose.onNode(hasText("Pizzas") and hasText("2 items")).performClick()
        compose.waitForIdle()
        assertTrue(!shown("Margherita") && shown("Cola"))
        compose.onNodeWithText("Pizzas").performClick()
        waitText("Margherita")
        compose.onNodeWithText("Search products").performTextInput("col")
        compose.waitForIdle()
        // Search hides products that don't match and any category left empty, so the Pizzas header
        // goes too.
        assertTrue(shown("Cola") && !shown("Margherita") && !shown("Pizzas"))
    }

    @Test fun `a product and a size pause for the chosen time, show busy then paused, and resume`() {
        // No new products reply is set in this test, so after each write the row must show the
        // state that write's own reply carries.
        reply("POST", "stores/s1/products/p1/pause", products(setOf("p1"))[0])
        reply("POST", "stores/s1/products/p1/resume", products()[0])
        reply("POST", "stores/s1/products/p2/variants/p2s/pause", """{"id":"p2s","name":"Small","price":1000,"pausedUntil":"$far"}""")
        reply("POST", "stores/s1/products/p2/variants/p2s/resume", """{"id":"p2s","name":"Small","price":1000}""")
        openMenu()
        pause("For 2 hours", "Margherita")
        // Right after the choice the row shows its spinner in place of the button.
        assertTrue(busy("Margherita"))
        // Margherita shows its default size's price, 900 minor units as €9.00, with the paused
        // marker.
        settle { sub("Margherita") == "€9.00 · Paused" && !busy("Margherita") }
        assertHoursAhead(2, "stores/s1/products/p1/pause")
        pause("For 4 hours", "Pepperoni", "Small")
        assertTrue(busy("Pepperoni", "Small"))
        settle { sub("Pepperoni", "Small") == "€10.00 · Paused" }
        assertHoursAhead(4, "stores/s1/products/p2/variants/p2s/pause")
        // Tapping the control of a paused row resumes it at once, with no duration sheet.
        tap("Margherita")
        tap("Pepperoni", "Small")
        settle { sub("Margherita") == "€9.00" && sub("Pepperoni", "Small") == "€10.00" }
        assertEquals(1, sent("POST", "stores/s1/products/p1/resume").size)
        assertEquals(1, sent("POST", "stores/s1/products/p2/variants/p2s/resume").size)
    }

    @Test fun `a category and one size across it pause for the chosen time, and the category resumes`() {
        // Pepperoni's Large starts paused; the reply set next makes the reload after the category
        // pause show both products paused as well.
        openMenu(menu(setOf("p2l")))
        reply("GET", "stores/s1/products", menu(setOf("p1", "p2", "p2l")))
        categoryAction("Pizzas", "Pause all")
        // Rest of today must pause every product in the category until the next local midnight, as
        // checked below.
        compose.onNodeWithText("Rest of today").performClick()
        assertTrue(headerBusy("Pizzas"))
        // The header counts paused products only: 2 of 2 here, and after the resume plain "2
        // items" though p2l is still paused.
        settle { shown("2 items · 2 paused") && !headerBusy("Pizzas") }
        assertEquals(tomorrowAt(0), until("stores/s1/products/p1/pause"))
        assertEquals(tomorrowAt(0), until("stores/s1/products/p2/pause"))

        reply("GET", "stores/s1/products", menu(setOf("p2l")))
        categoryAction("Pizzas", "Resume all")
        settle { shown("2 items") }
        assertEquals(1, sent("POST", "stores/s1/products/p1/resume").size)
        assertEquals(1, sent("POST", "stores/s1/products/p2/resume").size)

        // Pepperoni's Large is paused already, so only Margherita's is sent.
        reply("GET", "stores/s1/products", menu(setOf("p1l", "p2l")))
        categoryAction("Pizzas", "Pause a size")
        // Large is picked in the size dialog, and Until tomorrow must send 9 am of the next day.
        inDialog("Large").performClick()
        compose.onNodeWithText("Until tomorrow").performClick()
        settle { sub("Margherita", "Large") == "€12.00 · Paused" }
        assertEquals(tomorrowAt(9), until("stores/s1/products/p1/variants/p1l/pause"))
        assertTrue(sent("POST", "stores/s1/products/p2/variants/p2l/pause").isEmpty())
    }

    @Test fun `the paused dialog lists paused items and resume all resumes them`() {
        // Three paused entries of different kinds: a product, a size and an add-on.
        openMenu(menu(setOf("p1", "p2l", "m2")))
        reply("GET", "stores/s1/products", menu(setOf("m2")))
        compose.onNodeWithText("Paused · 3").performClick()
        listOf("Margherita", "Pepperoni · Large", "Chilli").forEach { inDialog(it).assertExists() }
        // The first All control resumes the product and the size but not Chilli, leaving one
        // paused entry and sending no modifier resume.
        compose.onAllNodesWithText("All")[0].performClick()
        settle { shown("Paused · 1") }
        assertEquals(1, sent("POST", "stores/s1/products/p1/resume").size)
        assertEquals(1, sent("POST", "stores/s1/products/p2/variants/p2l/resume").size)
        assertTrue(sent("POST", "stores/s1/modifier-groups/g1/modifiers/m2/resume").isEmpty())
    }

    @Test fun `add-on groups show counts and search, a modifier pauses and resumes, resume all resumes add-ons`() {
        openMenu()
        compose.onNodeWithText("Add-ons").performClick()
        // Counts leave out the removal group: Toppings has two options with Chilli paused and is
        // used by Margherita and Pepperoni, while Ice has one option used by Cola.
        compose.onNodeWithText("2 options · 1 paused · used by 2 products").assertExists()
        compose.onNodeWithText("1 option · 0 paused · used by 1 product").assertExists()
        assertTrue(!shown("Remove"))
        compose.onNodeWithText("Search add-ons").performTextInput("lem")
        compose.waitForIdle()
        assertTrue(shown("Lemon") && !shown("Toppings"))
        // Clears the search so every group shows again before pausing.
        compose.onNode(hasSetTextAction()).performTextClearance()

        // The pause reply is an empty object, so the paused row must come from the products reload
        // set next.
        reply("POST", "stores/s1/modifier-groups/g1/modifiers/m1/pause", "{}")
        reply("GET", "stores/s1/products", menu(setOf("m1", "m2")))
        pause("For 2 hours", "Olives")
        assertTrue(busy("Olives"))
        // Olives' 50 minor units show as +€0.50.
        settle { sub("Olives") == "+€0.50 · Paused" && !busy("Olives") }
        assertHoursAhead(2, "stores/s1/modifier-groups/g1/modifiers/m1/pause")

        reply("POST", "stores/s1/modifier-groups/g1/modifiers/m2/resume", "{}")
        reply("GET", "stores/s1/products", menu(setOf("m1")))
        tap("Chilli")
        settle { sub("Chilli") == "+€0.20" }

        reply("POST", "stores/s1/modifier-groups/g1/modifiers/m1/resume", "{}")
        reply("GET", "stores/s1/products", menu(emptySet()))
        // After Chilli's resume only Olives stays paused, so the dialog counts one.
        compose.onNodeWithText("Paused · 1").performClick()
        inDialog("Olives").assertExists()
        // With only an add-on paused there is a single All control, and it resumes that add-on.
        compose.onNodeWithText("All").performClick()
        settle { sub("Olives") == "+€0.50" && !shown("Paused · 1") }
        assertEquals(1, sent("POST", "stores/s1/modifier-groups/g1/modifiers/m1/resume").size)
    }

    @Test fun `products of a hidden category are listed under the fallback label`() {
        openMenu()
        // Staff Meal's category is not visible, so its product is listed under the Menu label with
        // its own item count.
        compose.onNode(hasText("Menu") and hasText("1 item")).performClick()
        waitText("Staff Meal")
    }

    @Test fun `a failed load offers retry, a failed pause leaves the row as it was`() {
        // No products reply is set yet, so the first text to wait for is the load error.
        openMenu(null, first = "Couldn’t load the menu.")
        reply("GET", "stores/s1/products", menu())
        compose.onNodeWithText("Retry").performClick()
        waitText("Cola")
        // A failed pause must end the busy state and leave Cola's subtitle at its unpaused €3.00.
        fail("POST", "stores/s1/products/p3/pause", 500, "SERVER")
        pause("For 2 hours", "Cola")
        settle { !busy("Cola") }
        assertEquals("€3.00", sub("Cola"))
    }
}
