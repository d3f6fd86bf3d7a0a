/*
 * Serializable tenant statistics (store counts plus this month's cost, orders and revenue), each
 * field defaulting to zero when missing from decoded input.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TenantStatsDto(
    val totalStores: Int = 0,
    val activeStores: Int = 0,
    val testStores: Int = 0,
    val monthlyCost: Long = 0,
    val ordersThisMonth: Int = 0,
    val revenueThisMonth: Long = 0
)
