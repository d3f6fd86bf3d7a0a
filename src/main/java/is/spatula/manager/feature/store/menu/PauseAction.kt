package `is`.spatula.manager.feature.store.menu

import `is`.spatula.manager.core.network.models.ProductDto

/**
 * A menu product, variant, modifier or category selection that can be paused.
 */
sealed interface PauseAction {
    data class Product(val id: String) : PauseAction
    data class Variant(val pid: String, val vid: String) : PauseAction
    data class Modifier(val groupId: String, val modId: String) : PauseAction
    data class CategoryAll(val ids: List<String>) : PauseAction
    /**
     * Holds the whole products plus a size name, unlike the id-only actions above.
     */
    data class CategorySize(val products: List<ProductDto>, val sizeName: String) : PauseAction
}
