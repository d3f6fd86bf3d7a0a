/*
 * Serializable model holding a challenge id; if the field is absent when decoding, the declared
 * default is used.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MfaChallengeResponse(
    val challengeId: String = "",
)
