package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Payload for registering a push token; platform and app default to
 * "android" and "manager".
 */
@Serializable
data class PushRegisterRequest(
    val token: String,
    val platform: String = "android",
    val app: String = "manager",
)
