package `is`.spatula.manager.core.network

import kotlinx.serialization.Serializable

/**
 * Request body carrying the [refreshToken] used to obtain new tokens.
 */
@Serializable
data class RefreshRequest(
    val refreshToken: String,
)
