/*
 * Serializable request body for changing order acceptance and pause details; every field is
 * optional and defaults to null.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StoreUpdateRequest(
    val isAcceptingOrders: Boolean? = null,
    val pauseUntil: String? = null,
    val pauseReason: String? = null
)
