/*
 * Payout schedule change: decoding fails without interval, while anchor and delayDays default to
 * null.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PayoutScheduleUpdateRequest(
    val interval: String,
    val anchor: String? = null,
    val delayDays: Int? = null,
)
