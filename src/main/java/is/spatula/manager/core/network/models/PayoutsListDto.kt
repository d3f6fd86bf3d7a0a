/*
 * Describes a serializable payout list; absent fields decode to an empty list and false.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PayoutsListDto(
    val payouts: List<PayoutDto> = emptyList(),
    val hasMore: Boolean = false,
)
