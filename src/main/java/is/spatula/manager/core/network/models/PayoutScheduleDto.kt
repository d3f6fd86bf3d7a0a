/*
 * Carries a payout schedule through kotlinx.serialization; any field absent from decoded input
 * takes the default shown here.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PayoutScheduleDto(
    val interval: String = "daily",
    val anchor: String? = null,
    val delayDays: Int? = null,
    val statementDescriptor: String? = null,
)
