/*
 * Serializable record: two order counts, plus revenue and average as strings.
 */
package `is`.spatula.manager.core.ai

import kotlinx.serialization.Serializable

@Serializable
data class AiBriefToday(
    val orders: Int,
    val revenue: String,
    val activeOrders: Int,
    val avgOrder: String,
)
