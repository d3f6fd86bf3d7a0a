/*
 * Serializable wrapper around one factorId string; it has no default, so decoding requires it.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MfaChallengeRequest(val factorId: String)
