/*
 * One statement order row, read through kotlinx.serialization.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Defaults fill absent keys, so a row without orderType decodes as pickup.
 */
@Serializable
data class StatementOrderLineDto(
    val orderNumber: Int = 0,
    val date: String = "",
    val orderType: String = "pickup",
    val paymentMethod: String = "card",
    val total: Long = 0,
    val commission: Long = 0,
    val net: Long = 0,
)
