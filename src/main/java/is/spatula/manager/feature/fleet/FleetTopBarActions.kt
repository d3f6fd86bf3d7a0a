/*
 * Adds a sign-out button to a top bar row, with a localized label in the small label style.
 */
package `is`.spatula.manager.feature.fleet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import `is`.spatula.manager.R

@Composable
internal fun RowScope.FleetTopBarActions(viewModel: FleetViewModel, onSignOut: () -> Unit) {
    // On click, the view model's onSignOut runs before the caller's callback. The 8 dp end padding
    // leaves space after the button.
    OutlinedButton(onClick = { viewModel.onSignOut(); onSignOut() }, modifier = Modifier.padding(end = 8.dp)) {
        Text(stringResource(R.string.fleet_sign_out), style = MaterialTheme.typography.labelSmall)
    }
}
