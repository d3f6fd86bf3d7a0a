package `is`.spatula.manager.feature.store.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.R
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.Warning as warning
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Hours offered by the pause buttons. */
private val PAUSE_HOURS = listOf(1L, 2L, 4L)

@Composable
fun StoreStatusScreen(
    onBack: () -> Unit,
    viewModel: StoreStatusViewModel = hiltViewModel(),
) {
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val status = ui.status

    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back") }
                Text("Store status", style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))
            }
        },
    ) { padding ->
        when {
            ui.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            status == null -> Column(
                Modifier.fillMaxSize().padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Couldn’t load the store status.", style = MaterialTheme.typography.bodyMedium)
                TextButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
            }
            else -> Column(
                Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A failed update reloads; error is set only when that reload fails too.
                if (ui.error) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Couldn’t refresh the status.", color = error, modifier = Modifier.weight(1f))
                        TextButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
                    }
                }
                Column(Modifier.fillMaxWidth().appCard().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Accepting orders", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                        Switch(
                            checked = status.isAcceptingOrders,
                            onCheckedChange = viewModel::setAccepting,
                            enabled = !ui.isSaving,
                        )
                    }
                    Text(
                        if (status.isCurrentlyOpen) "Open now" else "Closed now (outside opening hours)",
                        color = if (status.isCurrentlyOpen) success else textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (!status.isAcceptingOrders) {
                        Text(
                            status.pauseUntil?.let { "Paused until ${formatPauseUntil(it)}" } ?: "Paused",
                            color = warning,
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                        )
                        status.pauseReason?.takeIf { it.isNotBlank() }?.let {
                            Text(it, color = textSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                Text("Pause orders for", style = MaterialTheme.typography.titleSmall)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PAUSE_HOURS.forEach { h ->
                        OutlinedButton(onClick = { viewModel.pauseFor(h) }, enabled = !ui.isSaving) {
                            Text(if (h == 1L) "1 hour" else "$h hours")
                        }
                    }
                }
                if (ui.isSaving) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            }
        }
    }
}

private val pauseFormatter = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm")

/** An unparsable value is shown as sent. */
private fun formatPauseUntil(iso: String): String = runCatching {
    Instant.parse(iso).atZone(ZoneId.systemDefault()).format(pauseFormatter)
}.getOrDefault(iso)
