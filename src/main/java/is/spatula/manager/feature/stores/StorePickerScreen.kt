/*
 * Shows the stores of the signed-in user from StorePickerViewModel's uiState and sends every tap
 * back to that model before calling the caller's navigation callbacks. Until the first stores
 * arrive it shows a centred spinner. After that one lazy column holds an optional error row, the
 * sales board, the bulk pause and resume buttons, the search field and one card per matching
 * store. The search text and the pause dialog's visibility are local remembered state, and the
 * list is filtered on each recomposition rather than in the model. SalesBoardCard and BoardFigure
 * draw the board's totals, its per-store rows and a bar chart scaled to the best day.
 */
package `is`.spatula.manager.feature.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.R
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.util.formatMoney
import `is`.spatula.manager.feature.store.menu.PauseDuration
import `is`.spatula.manager.feature.store.menu.pauseUntilIso
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Info as info
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.Warning as warning

/**
 * The model defaults to the Hilt-provided instance, so callers pass only the two navigation
 * callbacks.
 */
@Composable
fun StorePickerScreen(
    onStoreClick: (StoreDto) -> Unit,
    onSignedOut: () -> Unit,
    model: StorePickerViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made in the background show when the screen returns.
    val s by model.uiState.collectAsStateWithLifecycle()
    // Held with remember and not rememberSaveable, so the search text and an open pause dialog are
    // lost on a configuration change.
    var query by remember { mutableStateOf("") }
    var pickPause by remember { mutableStateOf(false) }
    // The query is trimmed and matched case-insensitively anywhere in the name, so " grill " finds
    // "Harbour Grill"; a blank query matches every store.
    val shown = s.stores.filter { it.name.contains(query.trim(), ignoreCase = true) }

    // The dialog has no confirm button: picking a duration is the confirmation, and Cancel or
    // dismissing only hides it.
    if (pickPause) {
        AlertDialog(
            onDismissRequest = { pickPause = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { pickPause = false }) { Text("Cancel") } },
            title = { Text("Pause all stores") },
            text = {
                Column {
                    // One clickable row per PauseDuration entry, in declaration order; a tap
                    // closes the dialog, then hands pauseAll the value pauseUntilIso gives for
                    // that entry.
                    PauseDuration.entries.forEach { d ->
                        Text(
                            d.label,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { pickPause = false; model.pauseAll(pauseUntilIso(d)) }
                                .padding(vertical = 12.dp),
                        )
                    }
                }
            },
        )
    }

    // A plain Row serves as the top bar, so it has no app-bar height or colours of its own.
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.stores_title), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                // The model's onSignOut runs first, then onSignedOut lets the caller navigate
                // away.
                TextButton(onClick = { model.onSignOut(); onSignedOut() }) { Text(stringResource(R.string.sign_out)) }
            }
        },
    ) { padding ->
        if (s.isLoading && s.stores.isEmpty()) {
            // The full-screen spinner appears only while the first load has no stores; a reload
            // with stores already present keeps the list on screen.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        } else LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The error row sits above any stores already loaded, and Retry runs the whole
            // model.load again.
            if (s.error) item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.stores_error), color = error, modifier = Modifier.weight(1f))
                    Button(onClick = model::load) { Text(stringResource(R.string.retry)) }
                }
            }
            // This small spinner is independent of the board, so it can show above a board that is
            // still on screen.
            if (s.boardLoading) item { CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) }
            // Every board figure is formatted in the first store's currency; with no stores the
            // currency passed is null.
            s.board?.let { b -> item { SalesBoardCard(b, s.stores.firstOrNull()?.currency) } }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Both bulk buttons are disabled while a bulk action is running or there are
                    // no stores; Pause all only opens the duration dialog.
                    OutlinedButton(onClick = { pickPause = true }, enabled = !s.bulkBusy && s.stores.isNotEmpty()) { Text("Pause all") }
                    // Resume all acts at once, with no dialog.
                    OutlinedButton(onClick = model::resumeAll, enabled = !s.bulkBusy && s.stores.isNotEmpty()) { Text("Resume all") }
                    if (s.bulkBusy) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                }
            }
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = { Text(stringResource(R.string.stores_search_hint)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Shown both when there are no stores and when the search matches none, but not beside
            // the error row.
            if (shown.isEmpty() && !s.error) item {
                Text(stringResource(R.string.stores_empty), style = MaterialTheme.typography.bodyMedium, color = textSecondary)
            }
            // Items are keyed by store id so rows keep their identity as the filter changes;
            // LazyColumn throws if two stores share an id.
            items(shown, key = { it.id }) { store ->
                Row(
                    Modifier.fillMaxWidth().appCard().clickable { model.onSelect(store); onStoreClick(store) }.padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weighted column takes the width left over, which pins the status label
                    // to the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(store.name, style = MaterialTheme.typography.titleMedium)
                        // The city line appears only when the store has one.
                        store.city?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = textSecondary) }
                    }
                    // The label and its colour both follow isAcceptingOrders: success colour for
                    // Open, warning colour for Paused.
                    Text(
                        if (store.isAcceptingOrders) "Open" else "Paused",
                        style = MaterialTheme.typography.labelMedium,
                        color = if (store.isAcceptingOrders) success else warning,
                    )
                }
            }
        }
    }
}

/** Today's totals, the estimated commission, a row per store and the 30-day revenue bars. */
@Composable
private fun SalesBoardCard(board: SalesBoard, currency: String?) {
    // The card comes from the shared appCard modifier, with padding applied inside it.
    Column(Modifier.fillMaxWidth().appCard().padding(14.dp)) {
        Row {
            // Each figure gets weight 1f, so the three share the row equally.
            BoardFigure("Orders today", board.ordersToday.toString(), Modifier.weight(1f))
            BoardFigure("Revenue today", formatMoney(board.revenueToday, currency), Modifier.weight(1f))
            // A missing commission estimate shows a dash rather than a zero amount.
            BoardFigure("Est. commission", board.commissionEstimate?.let { formatMoney(it, currency) } ?: "—", Modifier.weight(1f))
        }
        // Rows follow the board's perStore order, each showing order count and revenue.
        board.perStore.forEach { st ->
            Row(Modifier.padding(top = 8.dp)) {
                Text(st.name, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
                Text("${st.ordersToday} · ${formatMoney(st.revenueToday, currency)}", style = MaterialTheme.typography.bodyMedium)
            }
        }
        // The chart is skipped for an empty series, which also keeps maxOf from throwing on an
        // empty list.
        if (board.dailySeries.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Text("Last 30 days", style = MaterialTheme.typography.labelSmall, color = textSecondary)
            // The floor of 1 keeps the divisor non-zero: revenues 0, 50, 200 give max 200 and bars
            // of 0, 12 and 48 dp; if every day is 0, max is 1 and every bar is flat.
            val max = board.dailySeries.maxOf { it.revenue }.coerceAtLeast(1L)
            // Bars share the width equally with 2 dp gaps and are bottom-aligned, so each grows
            // upward from the baseline.
            Row(Modifier.fillMaxWidth().height(48.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
                board.dailySeries.forEach { p ->
                    Box(Modifier.weight(1f).fillMaxHeight(p.revenue.toFloat() / max).background(info))
                }
            }
        }
    }
}

/**
 * The caller's modifier carries the weight that splits the board's top row.
 */
@Composable
private fun BoardFigure(label: String, value: String, modifier: Modifier) {
    Column(modifier) {
        // The value is drawn bold above its smaller, secondary-coloured label.
        Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(label, style = MaterialTheme.typography.labelSmall, color = textSecondary)
    }
}
