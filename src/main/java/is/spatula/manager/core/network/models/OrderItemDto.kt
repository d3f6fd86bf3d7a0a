/*
 * Holds one order line for kotlinx.serialization; every field has a default, so absent JSON keys
 * still decode.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderItemDto(
    val id: String = "",
    val productName: String = "",
    val variantName: String? = null,
    val quantity: Int = 1,
    val unitPrice: Long = 0L,
    val modifiers: List<OrderModifierDto> = emptyList()
)
