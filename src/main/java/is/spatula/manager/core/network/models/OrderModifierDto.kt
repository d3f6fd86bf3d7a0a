/*
 * Serializable order modifier line; absent fields decode as price zero and quantity one.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderModifierDto(
    val name: String = "",
    val price: Long = 0L,
    val quantity: Int = 1,
)
