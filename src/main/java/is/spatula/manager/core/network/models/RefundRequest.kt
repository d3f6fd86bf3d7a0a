/*
 * Refund request body whose optional amount and reason both default to null when missing from
 * input.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RefundRequest(
    val amount: Long? = null,
    val reason: String? = null,
)
