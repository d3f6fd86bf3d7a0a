/*
 * Carries a store's daily dashboard figures and recent orders for serialization.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Absent keys decode as zero or empty, through these defaults.
 */
@Serializable
data class StoreDashboardDto(
    val ordersToday: Int = 0,
    val revenueToday: Long = 0,
    val avgOrderValue: Long = 0,
    val activeOrders: Int = 0,
    val totalProducts: Int = 0,
    val totalCustomers: Int = 0,
    val recentOrders: List<RecentOrderDto> = emptyList(),
)
