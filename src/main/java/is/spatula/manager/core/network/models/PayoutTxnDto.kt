/*
 * Holds one payout transaction's amounts, fees and order details as a value that
 * kotlinx.serialization can decode.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that lacks any key.
 */
@Serializable
data class PayoutTxnDto(
    val id: String = "",
    val type: String = "",
    val amount: Long = 0,
    val stripeFee: Long = 0,
    val platformFee: Long = 0,
    val net: Long = 0,
    val currency: String = "",
    val created: Long? = null,
    val description: String? = null,
    val orderNumber: Int? = null,
)
