/*
 * Shows the Available and Pending balances as two side-by-side SummaryCards, each with its own
 * icon and theme colour, with amounts formatted through formatMoney in the given currency.
 */
package `is`.spatula.manager.feature.store.payouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `is`.spatula.manager.core.util.formatMoney as money
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.Warning as warning

/**
 * The Available + Pending summary row. Each card takes an equal share of the
 * row width; a missing balance shows as zero.
 */
@Composable
internal fun BalanceSummaryItem(state: PayoutsViewModel.UiState, currency: String?) {
    // Top alignment keeps both card tops level if one card grows taller than the other.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // Only the first entry of the available list is shown; a null balance, null list or empty
        // list all fall back to 0L, so available = [] shows money(0L, currency).
        SummaryCard("Available", money(state.balance?.available?.firstOrNull()?.amount ?: 0L, currency),
            Icons.Filled.AttachMoney, success, Modifier.weight(1f))
        SummaryCard("Pending", money(state.balance?.pending?.firstOrNull()?.amount ?: 0L, currency),
            Icons.Filled.HourglassEmpty, warning, Modifier.weight(1f))
    }
}
