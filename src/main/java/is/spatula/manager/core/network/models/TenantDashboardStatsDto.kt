/*
 * Today's orders, revenue and per-store stats; absent JSON keys decode to zero or empty.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TenantDashboardStatsDto(
    val totalOrdersToday: Int = 0,
    val totalRevenueToday: Long = 0L,
    val stores: List<TenantStoreStatDto> = emptyList(),
)
