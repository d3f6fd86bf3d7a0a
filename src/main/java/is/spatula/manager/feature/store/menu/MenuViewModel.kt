/*
 * Holds the menu screen's state and the actions that pause or resume products, variants and
 * modifiers for the selected store through StoreRepository. MenuUiState is an immutable snapshot
 * exposed through a StateFlow, and its helper functions rebuild search-filtered groupings, add-on
 * groups and category order from the stored lists on each call. Each action first sets a busy flag
 * synchronously, then launches a coroutine that calls the repository, waits out holdMinBusy and
 * writes the result back in one update. Product and variant actions patch the returned item into
 * the list, while modifier and bulk actions reload all products. load runs from init and again on
 * refresh.
 */
package `is`.spatula.manager.feature.store.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.models.CategoryDto
import `is`.spatula.manager.core.network.models.MenuModifierDto
import `is`.spatula.manager.core.network.models.MenuModifierGroupDto
import `is`.spatula.manager.core.network.models.ProductDto
import `is`.spatula.manager.core.network.models.VariantDto
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Products with a blank categoryId are grouped under this key, which also serves as an
 * expandedCategories entry and a label lookup.
 */
private const val UNCATEGORISED = "uncategorised"

/**
 * isLoading starts true so the first frame shows loading; each busy field holds a single row id,
 * not a set.
 */
data class MenuUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val categories: List<CategoryDto> = emptyList(),
    val products: List<ProductDto> = emptyList(),
    val searchQuery: String = "",
    val addonSearchQuery: String = "",
    val expandedCategories: Set<String> = emptySet(),
    val currency: String? = null,
    val busyProductId: String? = null,
    val busyVariantId: String? = null,
    val busyModifierId: String? = null,
    val isSaving: Boolean = false,
    val error: Boolean = false,
) {
    /**
     * Matching is a case-insensitive substring test on the trimmed query, so " Burg " matches
     * "Cheeseburger", and a blank query keeps every product. Sorting before groupBy keeps each
     * category's list in sortOrder, because groupBy preserves encounter order.
     */
    fun grouped(): Map<String, List<ProductDto>> {
        val query = searchQuery.trim().lowercase()
        val visible = products.filter { query.isEmpty() || it.name.lowercase().contains(query) }
        return visible.sortedBy { it.sortOrder }.groupBy { it.categoryId.ifBlank { UNCATEGORISED } }
    }

    /**
     * Ingredient-removal groups are skipped. For each group id, the first copy seen supplies the
     * modifiers, and usage counts how many products carry it; a group on three products gets usage
     * 3. When the group label matches the query, all of its options stay; otherwise only matching
     * options stay, and a group left with none is dropped.
     */
    fun addonGroups(): List<AddonGroup> {
        val query = addonSearchQuery.trim().lowercase()
        val attached = LinkedHashMap<String, MenuModifierGroupDto>()
        val usage = HashMap<String, Int>()
        for (product in products) {
            for (group in product.modifierGroups) {
                if (group.isIngredientRemoval) continue
                // putIfAbsent keeps the first-seen copy, but the final list is re-sorted by group
                // sortOrder, so insertion order only breaks ties.
                attached.putIfAbsent(group.id, group)
                usage[group.id] = (usage[group.id] ?: 0) + 1
            }
        }
        return attached.values.mapNotNull { group ->
            val options = if (query.isEmpty() || group.label.lowercase().contains(query)) group.modifiers
            else group.modifiers.filter { it.label.lowercase().contains(query) }
            if (options.isEmpty()) null else AddonGroup(group.copy(modifiers = options.sortedBy { it.sortOrder }), usage[group.id] ?: 0)
        }.sortedBy { it.group.sortOrder }
    }

    /** Category ids in sort order that have products, then ids of unknown categories, with [UNCATEGORISED] last when present. */
    fun orderedCategoryIds(grouped: Map<String, List<ProductDto>>): List<String> {
        val ordered = categories.sortedBy { it.sortOrder }.map { it.id }.filter { it in grouped }.let { it + (grouped.keys - it.toSet() - UNCATEGORISED) }
        return if (UNCATEGORISED in grouped) ordered + UNCATEGORISED else ordered
    }

    fun categoryLabel(id: String): String {
        if (id == UNCATEGORISED) return "Uncategorised"
        // Ids missing from categories fall back to "Menu". This covers products in categories that
        // load filtered out as not visible.
        return categories.firstOrNull { it.id == id }?.label ?: "Menu"
    }
}

/**
 * Menu tab — products grouped by category. Each product / variant / modifier has a Pause /
 * Resume toggle; the row acted on stays busy for a minimum time before the result is applied.
 */
class MenuViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    /**
     * Read on every use, so each call targets whichever store is selected at that moment; it is
     * empty when none is selected.
     */
    private val storeId: String get() = storeSession.selected.value?.id ?: ""

    /**
     * Currency is read once at construction and is not updated here afterwards.
     */
    private val _ui = MutableStateFlow(MenuUiState(currency = storeSession.selected.value?.currency))
    val ui: StateFlow<MenuUiState> = _ui.asStateFlow()

    /**
     * The first fetch starts as soon as the view model is created.
     */
    init { load() }

    /** Stores the product search query. */
    fun setSearch(q: String) = _ui.update { it.copy(searchQuery = q) }
    /**
     * Only stored; addonGroups applies it when the UI calls it.
     */
    fun setAddonSearch(q: String) = _ui.update { it.copy(addonSearchQuery = q) }

    fun pauseModifier(groupId: String, modifierId: String, pauseUntil: String) =
        runModifier(modifierId) { repo.pauseModifier(storeId, groupId, modifierId, pauseUntil) }

    fun resumeModifier(groupId: String, modifierId: String) =
        runModifier(modifierId) { repo.resumeModifier(storeId, groupId, modifierId) }

    /** Run one modifier pause/resume call with its row spinner held for the minimum-busy window, then re-sync. */
    private fun runModifier(modifierId: String, call: suspend () -> ApiResponse<MenuModifierDto>) {
        // Set before launching, so the row shows as busy immediately.
        _ui.update { it.copy(busyModifierId = modifierId) }
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            val ok = call().success
            // A full reload refreshes every product that carries this modifier. On failure the
            // reload is skipped.
            val fresh = if (ok) repo.products(storeId) else null
            holdMinBusy(start)
            // A null fresh value or null reload data keeps the current products, while the busy id
            // is always cleared.
            _ui.update { it.copy(products = fresh?.data ?: it.products, busyModifierId = null) }
        }
    }

    /** Names of all currently-paused modifiers across the menu, deduped by modifier id. */
    fun pausedModifierNames(): List<String> =
        _ui.value.products.asSequence()
            .flatMap { it.modifierGroups.asSequence().filter { g -> !g.isIngredientRemoval }.flatMap { g -> g.modifiers.asSequence() } }
            .filter { it.paused }
            .distinctBy { it.id }
            .map { it.label }
            .toList()

    /** Resume every currently-paused modifier (deduped by id — one modifier can sit in several groups). */
    fun resumeAllPausedModifiers() = bulk {
        // Calls run one after another in the bulk coroutine, using each modifier's own
        // modifierGroupId. Individual results are ignored, and the reload in bulk shows the
        // outcome.
        _ui.value.products.asSequence()
            .flatMap { it.modifierGroups.asSequence().filter { g -> !g.isIngredientRemoval }.flatMap { g -> g.modifiers.asSequence() } }
            .filter { it.paused }
            .distinctBy { it.id }
            .forEach { repo.resumeModifier(storeId, it.modifierGroupId, it.id) }
    }

    fun refresh() {
        // load only sets isLoading when products are empty, so a refresh keeps the current list
        // visible with just the refreshing flag.
        _ui.update { it.copy(isRefreshing = true) }
        load()
    }

    fun toggleCategory(id: String) = _ui.update {
        // add returns false when the id is already present, so the set toggles that id's
        // membership.
        val next = it.expandedCategories.toMutableSet().apply { if (!add(id)) remove(id) }
        it.copy(expandedCategories = next)
    }

    // ── Products ────────────────────────────────────────────────────────────
    fun pauseProduct(productId: String, pauseUntil: String) =
        runProduct(productId) { repo.pauseProduct(storeId, productId, pauseUntil) }

    fun resumeProduct(productId: String) =
        runProduct(productId) { repo.resumeProduct(storeId, productId) }

    private fun runProduct(productId: String, call: suspend () -> ApiResponse<ProductDto>) {
        _ui.update { it.copy(busyProductId = productId) }
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            // The success flag is not checked: non-null data replaces the product with the same
            // id, and null data leaves the list unchanged, though the busy id still clears.
            val resp = call()
            holdMinBusy(start)
            val updated = resp.data
            _ui.update { s ->
                val products = if (updated != null)
                    s.products.map { if (it.id == updated.id) updated else it } else s.products
                s.copy(products = products, busyProductId = null)
            }
        }
    }

    /** Keep the triggered row busy at least 450ms so the spinner is visible, then continue. */
    private suspend fun holdMinBusy(startMs: Long) {
        val elapsed = System.currentTimeMillis() - startMs
        // If the call took 120ms, this waits 330ms more; if it took 600ms, there is no delay.
        if (elapsed < 450) delay(450 - elapsed)
    }

    // ── Variants ────────────────────────────────────────────────────────────
    fun pauseVariant(productId: String, variantId: String, pauseUntil: String) =
        runVariant(productId, variantId) {
            repo.pauseVariant(storeId, productId, variantId, pauseUntil)
        }

    fun resumeVariant(productId: String, variantId: String) =
        runVariant(productId, variantId) { repo.resumeVariant(storeId, productId, variantId) }

    private fun runVariant(productId: String, variantId: String, call: suspend () -> ApiResponse<VariantDto>) {
        _ui.update { it.copy(busyVariantId = variantId) }
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            val resp = call()
            holdMinBusy(start)
            val updated = resp.data
            _ui.update { s ->
                val products = s.products.map { p ->
                    if (p.id != productId || updated == null) p
                    else p.copy(variants = p.variants.map { v -> if (v.id == variantId) updated else v })
                }
                s.copy(products = products, busyVariantId = null)
            }
        }
    }

    // ── Bulk category pause ─────────────────────────────────────────────────
    fun pauseAllInCategory(productIds: List<String>, pauseUntil: String) = bulk {
        // Requests run sequentially and their results are ignored; bulk reloads products
        // afterwards.
        productIds.forEach { repo.pauseProduct(storeId, it, pauseUntil) }
    }

    fun resumeAllInCategory(productIds: List<String>) = bulk {
        productIds.forEach { repo.resumeProduct(storeId, it) }
    }

    /** Deduped size names (variant names) across the given multi-size products, for the size picker. */
    fun sizeNamesIn(products: List<ProductDto>): List<String> =
        products.filter { it.variants.size > 1 }
            .flatMap { it.variants }.map { it.name }.filter { it.isNotBlank() }.distinct()

    /** Within each multi-size product, pause the variants named [sizeName] that are neither paused nor deactivated. */
    fun pauseCategorySize(products: List<ProductDto>, sizeName: String, pauseUntil: String) = bulk {
        // Single-variant products are skipped, matching the products that sizeNamesIn draws names
        // from.
        products.filter { it.variants.size > 1 }.forEach { p ->
            p.variants.filter { it.name == sizeName && it.pausedUntil == null && it.isActive }
                .forEach { repo.pauseVariant(storeId, p.id, it.id, pauseUntil) }
        }
    }

    /**
     * A variant counts as paused when it has a pausedUntil or is inactive, so resumeAllPaused also
     * sends resume calls for inactive variants.
     */
    private fun variantPaused(v: VariantDto): Boolean = v.pausedUntil != null || !v.isActive

    /** Paused products, and paused variants as "product · size". */
    fun pausedNames(): List<String> = buildList {
        for (p in _ui.value.products) {
            // A paused product is listed once by name, and its variants are not listed separately.
            if (p.paused) {
                add(p.name)
                continue
            }
            p.variants.filter { variantPaused(it) }.forEach { add("${p.name} \u00b7 ${it.name}") }
        }
    }

    /** Resume every paused product, and every paused variant of products that are not paused themselves. */
    fun resumeAllPaused() = bulk {
        for (p in _ui.value.products) {
            if (p.paused) {
                repo.resumeProduct(storeId, p.id)
            } else {
                p.variants.filter { variantPaused(it) }.forEach { repo.resumeVariant(storeId, p.id, it.id) }
            }
        }
    }

    /** Run a batch of menu writes, then reload products, with the bulk flag busy for at least 450ms. */
    private fun bulk(ops: suspend () -> Unit) {
        _ui.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            ops()
            // The reload runs after every op, whatever their individual outcomes, and stale
            // products are kept if it returns no data.
            val fresh = repo.products(storeId)
            holdMinBusy(start)
            _ui.update { it.copy(products = fresh.data ?: it.products, isSaving = false) }
        }
    }

    fun load() {
        // The full loading state is shown only while nothing is loaded yet, and any earlier error
        // is cleared.
        _ui.update { it.copy(isLoading = it.products.isEmpty(), error = false) }
        viewModelScope.launch {
            // Categories and products are fetched one after the other, and only the product result
            // decides success. A failed category fetch leaves categories empty, so every
            // categorised product falls into the unknown-id path and is labelled "Menu".
            val cats = repo.categories(storeId)
            val prods = repo.products(storeId)
            if (prods.success && prods.data != null) {
                // Hidden categories are dropped, and their products are still shown under the
                // "Menu" fallback label.
                val sorted = cats.data.orEmpty().filter { it.isVisible }.sortedBy { it.sortOrder }
                _ui.update {
                    it.copy(
                        isLoading = false, isRefreshing = false,
                        categories = sorted, products = prods.data,
                        // First load: expand every category plus "uncategorised". Later loads
                        // keep the user's expanded categories.
                        expandedCategories = if (it.expandedCategories.isEmpty())
                            (sorted.map { c -> c.id } + UNCATEGORISED).toSet() else it.expandedCategories,
                        error = false,
                    )
                }
            } else {
                // The error flag is raised only when there is nothing to show, so a failed refresh
                // keeps the old list without an error.
                _ui.update { it.copy(isLoading = false, isRefreshing = false, error = it.products.isEmpty()) }
            }
        }
    }
}
