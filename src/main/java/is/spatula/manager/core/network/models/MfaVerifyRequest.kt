/*
 * Serializable request pairing a factor id and challenge id with a code; none has a default, so
 * each is required when decoding.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MfaVerifyRequest(
    val factorId: String,
    val challengeId: String,
    val code: String,
)
