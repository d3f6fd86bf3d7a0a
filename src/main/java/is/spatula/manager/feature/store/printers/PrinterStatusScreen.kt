package `is`.spatula.manager.feature.store.printers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import `is`.spatula.manager.core.network.models.PrinterDto
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.TextTertiary as textTertiary
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun PrinterStatusScreen(
    onBack: () -> Unit,
    viewModel: PrinterStatusViewModel = hiltViewModel(),
) {
    val ui by viewModel.ui.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back") }
                Text(
                    "Printers",
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.weight(1f),
                )
                if (ui.isRefreshing) {
                    CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp), strokeWidth = 2.dp)
                } else {
                    IconButton(onClick = viewModel::refresh) { Icon(Icons.Default.Refresh, contentDescription = "Refresh") }
                }
            }
        },
    ) { padding ->
        when {
            ui.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            ui.error -> Column(
                Modifier.fillMaxSize().padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Couldn’t load the printers.", style = MaterialTheme.typography.bodyMedium)
                TextButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
            }
            ui.printers.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("No printers set up.", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
            else -> LazyColumn(
                Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(ui.printers) { PrinterRow(it) }
            }
        }
    }
}

@Composable
private fun PrinterRow(p: PrinterDto) {
    Column(Modifier.fillMaxWidth().appCard().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                p.name.ifBlank { "Printer" } + if (p.isDefault) " · Default" else "",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            Text(
                p.statusLabel,
                color = if (p.healthy) success else if (p.hasError) error else textTertiary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        val address = p.ipAddress?.let { ip -> p.port?.let { "$ip:$it" } ?: ip }
        Text(
            listOfNotNull(p.connectionType.ifBlank { null }, address, if (p.isActive) null else "Inactive").joinToString(" · "),
            color = textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        p.lastPrintError?.takeIf { it.isNotBlank() }?.let { Text(it, color = error, style = MaterialTheme.typography.bodySmall) }
        p.lastPrintAttemptAt?.let { raw ->
            Text("Last attempt ${formatStamp(raw)}", color = textTertiary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

private val stampFormatter = DateTimeFormatter.ofPattern("d MMM, HH:mm")

/** An unparsable value is shown as sent. */
private fun formatStamp(iso: String): String = runCatching {
    Instant.parse(iso).atZone(ZoneId.systemDefault()).format(stampFormatter)
}.getOrDefault(iso)
