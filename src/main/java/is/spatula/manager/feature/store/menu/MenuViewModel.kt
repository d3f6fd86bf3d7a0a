package `is`.spatula.manager.feature.store.menu

import `is`.spatula.manager.core.network.models.CategoryDto
import `is`.spatula.manager.core.network.models.MenuModifierGroupDto
import `is`.spatula.manager.core.network.models.ProductDto

private const val UNCATEGORISED = "uncategorised"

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
    fun grouped(): Map<String, List<ProductDto>> {
        val query = searchQuery.trim().lowercase()
        val visible = products.filter { query.isEmpty() || it.name.lowercase().contains(query) }
        // Sorting before grouping keeps each category's products in sortOrder, and blank category
        // ids fall under UNCATEGORISED.
        return visible.sortedBy { it.sortOrder }.groupBy { it.categoryId.ifBlank { UNCATEGORISED } }
    }

    fun addonGroups(): List<AddonGroup> {
        val query = addonSearchQuery.trim().lowercase()
        val attached = LinkedHashMap<String, MenuModifierGroupDto>()
        val usage = HashMap<String, Int>()
        for (product in products) {
            for (group in product.modifierGroups) {
                if (group.isIngredientRemoval) continue
                // The first product's copy of a shared group is kept, and usage counts every
                // product that references that group id.
                attached.putIfAbsent(group.id, group)
                usage[group.id] = (usage[group.id] ?: 0) + 1
            }
        }
        // A group whose label matches keeps all its modifiers; otherwise only the matching
        // modifiers remain, and groups left empty are dropped.
        return attached.values.mapNotNull { group ->
            val options = if (query.isEmpty() || group.label.lowercase().contains(query)) group.modifiers
            else group.modifiers.filter { it.label.lowercase().contains(query) }
            if (options.isEmpty()) null else AddonGroup(group.copy(modifiers = options.sortedBy { it.sortOrder }), usage[group.id] ?: 0)
        }.sortedBy { it.group.sortOrder }
    }

    /** Category ids in sort order that have products, with [UNCATEGORISED] last when present. */
    fun orderedCategoryIds(grouped: Map<String, List<ProductDto>>): List<String> {
        // Categories with no visible products are left out.
        val ordered = categories.sortedBy { it.sortOrder }.map { it.id }.filter { it in grouped }
        return if (UNCATEGORISED in grouped) ordered + UNCATEGORISED else ordered
    }

    fun categoryLabel(id: String): String {
        if (id == UNCATEGORISED) return "Uncategorised"
        // Ids with no matching category get the "Menu" label.
        return categories.firstOrNull { it.id == id }?.label ?: "Menu"
    }
}
