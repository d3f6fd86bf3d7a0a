package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to their defaults, so a bare object yields no transactions.
 */
@Serializable
data class PayoutTxnsDto(
    // Whether Stripe's fee is absorbed; defaults to true when the field
    // is missing.
    val absorbsStripeFees: Boolean = true,
    val transactions: List<PayoutTxnDto> = emptyList(),
    val hasMore: Boolean = false,
)
