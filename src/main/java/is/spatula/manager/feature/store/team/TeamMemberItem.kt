/*
 * Adds one lazy list item per team member, each drawn by MemberRow.
 */
package `is`.spatula.manager.feature.store.team

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import `is`.spatula.manager.core.network.models.TeamMemberDto

fun LazyListScope.teamMemberItems(members: List<TeamMemberDto>) {
    items(members) { member ->
        MemberRow(member)
    }
}
