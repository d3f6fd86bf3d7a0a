package `is`.spatula.manager.core.ai

import kotlinx.serialization.Serializable

/**
 * A "typical days" baseline for the requested [period], sent along with a brief
 * request so today's numbers can be compared against it.
 */
@Serializable
data class AiBriefBaseline(
    val period: String,
    val avgOrdersPerDay: String,
    val avgRevenuePerDay: String,
    val repeatCustomerRatePct: Double,
)
