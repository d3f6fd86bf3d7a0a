/*
 * Holds summary analytics figures decoded from JSON, with each figure falling back to zero when
 * its key is missing.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsSummaryDto(
    val totalRevenue: Long = 0,
    val totalOrders: Int = 0,
    val avgOrderValue: Long = 0,
    val repeatCustomerRate: Double = 0.0,
)
