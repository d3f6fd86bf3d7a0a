/*
 * Serializable team-creation body: name, role and appAccess are required, while email,
 * invitationMethod and pin are optional and default to null.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TeamCreateRequest(
    val name: String,
    val role: String,
    val appAccess: List<String>,
    val email: String? = null,
    val invitationMethod: String? = null,
    val pin: String? = null
)
