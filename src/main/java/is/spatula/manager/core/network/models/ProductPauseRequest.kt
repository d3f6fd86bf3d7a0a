/*
 * Serializable request body carrying a required pauseUntil string and an optional reason that
 * defaults to null.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ProductPauseRequest(
    val pauseUntil: String,
    val reason: String? = null,
)
