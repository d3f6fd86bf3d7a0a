package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Available and pending funds, one entry per currency.
 */
@Serializable
data class PayoutBalanceDto(
    val available: List<BalanceAmountDto> = emptyList(),
    val pending: List<BalanceAmountDto> = emptyList(),
)

@Serializable
data class BalanceAmountDto(
    val amount: Long = 0,
    val currency: String = "",
)
