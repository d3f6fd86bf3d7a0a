package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so payloads missing keys still decode; price and paused have no
 * backing field and are never serialized.
 */
@Serializable
data class ProductDto(
    val id: String = "",
    val categoryId: String = "",
    val name: String = "",
    val description: String = "",
    val imageUrl: String? = null,
    val isActive: Boolean = false,
    val sortOrder: Int = 0,
    val soldOutUntil: String? = null,
    val variants: List<VariantDto> = emptyList(),
    val modifierGroups: List<MenuModifierGroupDto> = emptyList(),
) {
    /** The default variant's price, else the first variant's; 0 when there are no variants. */
    val price: Long get() = variants.firstOrNull { it.isDefault }?.price ?: variants.firstOrNull()?.price ?: 0L

    /** Paused when not active or when a sold-out time is set. */
    val paused: Boolean get() = !isActive || soldOutUntil != null
}
