/*
 * Carries a single token string as a request body that kotlinx.serialization can encode.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PushUnregisterRequest(
    val token: String,
)
