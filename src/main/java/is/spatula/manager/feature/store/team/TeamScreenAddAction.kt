/*
 * Draws a plus icon button that sets the caller's shared showAdd state to true when tapped.
 */
package `is`.spatula.manager.feature.store.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.TeamScreenAddAction(showAdd: MutableState<Boolean>) {
    IconButton(
        onClick = {
            showAdd.value = true
        },
        content = { Icon(Icons.Default.Add, contentDescription = null) },
    )
}
