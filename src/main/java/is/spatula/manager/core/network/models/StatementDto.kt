/*
 * Serializable statement data for a store and period: order lines plus gross, commission, net and
 * refund totals.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys; a missing currency becomes AUD.
 */
@Serializable
data class StatementDto(
    val storeName: String = "",
    val periodLabel: String = "",
    val currency: String = "AUD",
    val commissionRate: String = "",
    val orderLines: List<StatementOrderLineDto> = emptyList(),
    val totalGross: Long = 0,
    val totalCommission: Long = 0,
    val totalNet: Long = 0,
    val totalOrders: Int = 0,
    val refundCount: Int = 0,
    val refundTotal: Long = 0,
)
