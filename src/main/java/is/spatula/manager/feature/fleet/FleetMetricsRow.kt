/*
 * Draws three metric tiles from the fleet UI state: thirty-day orders, online stores against the
 * total, and offline stores.
 */
package `is`.spatula.manager.feature.fleet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `is`.spatula.manager.ui.theme.Error
import `is`.spatula.manager.ui.theme.ErrorLight
import `is`.spatula.manager.ui.theme.Info
import `is`.spatula.manager.ui.theme.InfoLight
import `is`.spatula.manager.ui.theme.Success
import `is`.spatula.manager.ui.theme.SuccessLight

@Composable
internal fun LazyItemScope.FleetMetricsRow(state: State<FleetUiState>) = Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
    // Every tile has weight 1f, so the three split the row width equally.
    Metric("Orders (30d)", state.value.stats.ordersThisMonth.toString(), modifier = Modifier.weight(1f), bg = InfoLight, fg = Info)
    // The value is online count over total stores, so 7 online out of 9 reads "7/9".
    Metric("Online", "${state.value.onlineCount}/${state.value.stores.size}", modifier = Modifier.weight(1f), bg = SuccessLight, fg = Success)
    // The error colours apply only when offlineCount is above zero. At zero, the tile falls back
    // to the theme's surface and onSurface colours.
    Metric("Offline", state.value.offlineCount.toString(), modifier = Modifier.weight(1f), bg = if (state.value.offlineCount > 0) ErrorLight else MaterialTheme.colorScheme.surface, fg = if (state.value.offlineCount > 0) Error else MaterialTheme.colorScheme.onSurface)
}
