package `is`.spatula.manager.feature.store.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import `is`.spatula.manager.R
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.TextTertiary as textTertiary

@Composable
fun SettingsTab(
    onStoreStatusClick: () -> Unit,
    onHoursClick: () -> Unit,
    onTeamClick: () -> Unit,
    onAnalyticsClick: () -> Unit,
    onPrintersClick: () -> Unit,
    onSignedOut: () -> Unit,
    viewModel: SettingsTabViewModel = hiltViewModel(),
) {
    // alertsEnabled is a plain getter, so the switch keeps its own copy.
    var alerts by remember { mutableStateOf(viewModel.alertsEnabled) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth().appCard().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Store alerts", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Notify me when a store is paused or offline, or a printer fails",
                    color = textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Switch(checked = alerts, onCheckedChange = { alerts = it; viewModel.setAlerts(it) })
        }
        Column(Modifier.fillMaxWidth().appCard()) {
            SettingsLink("Store status", onStoreStatusClick)
            SettingsLink("Opening hours", onHoursClick)
            SettingsLink("Team", onTeamClick)
            SettingsLink("Analytics", onAnalyticsClick)
            SettingsLink("Printers", onPrintersClick)
        }
        OutlinedButton(onClick = { viewModel.signOut(); onSignedOut() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.sign_out))
        }
    }
}

@Composable
private fun SettingsLink(label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = textTertiary)
    }
}
