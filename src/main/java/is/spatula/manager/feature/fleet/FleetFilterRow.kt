/*
 * Renders one selectable chip per fleet filter in a horizontally scrolling row. Each chip is
 * labelled with its match count, and tapping it sends that filter to the view model.
 */
package `is`.spatula.manager.feature.fleet

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.FleetFilterRow(viewModel: FleetViewModel, state: State<FleetUiState>) = Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
    // Chips follow the declaration order of the FleetFilter entries. Each label is the filter's
    // label, a middle dot, then state.value.count(filter). The chip whose filter equals the
    // current state filter is drawn selected.
    FleetFilter.entries.forEach { filter -> FilterChip(label = "${filter.label} · ${state.value.count(filter)}", selected = state.value.filter == filter, onClick = { viewModel.setFilter(filter) }) }
}
