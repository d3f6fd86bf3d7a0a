/*
 * Shows either a small progress spinner or the label "Add" in a row-scoped button, chosen by
 * whether a staff member is being created.
 */
package `is`.spatula.manager.feature.store.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.AddStaffButtonContent(isCreating: Boolean) {
    if (isCreating) {
        // Its 18dp size and 2dp stroke keep it small inside the button.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp,
        )
    } else {
        Text("Add")
    }
}
