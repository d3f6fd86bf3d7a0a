/*
 * Holds one payout record for kotlinx.serialization; every property has a default, so absent keys
 * are allowed when decoding.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Absent id, currency and status decode to empty strings, and amount to zero.
 */
@Serializable
data class PayoutDto(
    val id: String = "",
    val amount: Long = 0,
    val currency: String = "",
    val status: String = "",
    val method: String? = null,
    val type: String? = null,
    val arrivalDate: Long? = null,
    val created: Long? = null,
    val description: String? = null,
    val automatic: Boolean = false,
    val statementDescriptor: String? = null,
    val failureMessage: String? = null
)
