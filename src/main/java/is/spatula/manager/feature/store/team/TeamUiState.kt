/*
 * Holds what the team screen renders: load progress, members, load failure, and creation progress
 * and message.
 */
package `is`.spatula.manager.feature.store.team

import `is`.spatula.manager.core.network.models.TeamMemberDto

data class TeamUiState(
    val isLoading: Boolean = true,
    val members: List<TeamMemberDto> = emptyList(),
    val error: Boolean = false,
    val isCreating: Boolean = false,
    val createError: String? = null,
)
