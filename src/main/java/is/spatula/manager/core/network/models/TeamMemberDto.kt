/*
 * A member of a store's team; email may be absent, and appAccess defaults to empty.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TeamMemberDto(
    val id: String = "",
    val name: String = "",
    val email: String? = null,
    val role: String = "",
    val appAccess: List<String> = emptyList(),
)
