package `is`.spatula.manager.feature.fleet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.ErrorLight as errorLight
import `is`.spatula.manager.ui.theme.Primary as primary
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.SurfaceInset as surfaceInset
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.Warning as warning

@Composable
fun FleetScreen(
    onStoreClick: (StoreDto) -> Unit,
    onSignedOut: () -> Unit,
    viewModel: FleetViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val issuesExpanded = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Fleet", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                TextButton(onClick = FleetLoadAction(viewModel)) { Text("Reload") }
                FleetTopBarActions(viewModel, onSignedOut)
            }
        },
    ) { padding ->
        when {
            state.value.isLoading && state.value.stores.isEmpty() ->
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            state.value.error ->
                Column(
                    Modifier.fillMaxSize().padding(padding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Couldn’t load your stores.", style = MaterialTheme.typography.bodyMedium)
                    Button(onClick = FleetLoadAction(viewModel), modifier = Modifier.padding(top = 12.dp)) { Text("Retry") }
                }
            else -> {
                val items = state.value.filtered()
                LazyColumn(
                    Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item { FleetMetricsRow(state) }
                    if (state.value.issues.isNotEmpty()) item { FleetIssuesSection(issuesExpanded, state) }
                    item { FleetFilterRow(viewModel, state) }
                    items(
                        count = items.size,
                        key = FleetItemsKey({ it.store.id }, items),
                        contentType = FleetItemsContentType(::FleetNullContentType, items),
                    ) { index -> FleetItemsContent(items, viewModel, onStoreClick, state)(this, index) }
                }
            }
        }
    }
}

@Composable
internal fun FilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        style = MaterialTheme.typography.labelLarge,
        color = if (selected) Color.White else textSecondary,
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) primary else surfaceInset)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

@Composable
internal fun Metric(label: String, value: String, modifier: Modifier, bg: Color, fg: Color) {
    Column(modifier.appCard(fill = bg).padding(12.dp)) {
        Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = fg)
        Text(label, style = MaterialTheme.typography.labelSmall, color = fg)
    }
}

@Composable
internal fun IssuesAccordion(count: Int, expanded: Boolean, onToggle: () -> Unit, issueLabels: List<String>) {
    Column(Modifier.fillMaxWidth().appCard(fill = errorLight).clickable(onClick = onToggle).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (count == 1) "1 store offline" else "$count stores offline",
                style = MaterialTheme.typography.titleSmall,
                color = error,
                modifier = Modifier.weight(1f),
            )
            Text(if (expanded) "Hide" else "Show", style = MaterialTheme.typography.labelMedium, color = error)
        }
        if (expanded) issueLabels.forEach {
            Text(it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 6.dp))
        }
    }
}

@Composable
internal fun FleetStoreRow(store: FleetStore, busy: Boolean, onRowClick: () -> Unit, onPauseToggle: () -> Unit) {
    val (dot, status) = when {
        !store.online -> error to "Offline"
        store.paused -> warning to "Paused"
        else -> success to "Online"
    }
    Row(
        Modifier.fillMaxWidth().appCard().clickable(onClick = onRowClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(dot))
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(store.store.name, style = MaterialTheme.typography.titleMedium)
            Text(listOfNotNull(status, store.store.city).joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = textSecondary)
        }
        if (busy) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            OutlinedButton(onClick = onPauseToggle) { Text(if (store.acceptingOrders) "Pause" else "Resume") }
        }
    }
}
