/*
 * Daily revenue row; revenue and orders are nullable strings, null when absent.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class DailyRevenueDto(
    val date: String = "",
    val revenue: String? = null,
    val orders: String? = null,
)
