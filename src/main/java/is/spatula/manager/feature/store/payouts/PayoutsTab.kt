package `is`.spatula.manager.feature.store.payouts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.core.network.models.PayoutDto
import `is`.spatula.manager.core.network.models.StatementPeriodDto
import `is`.spatula.manager.core.util.formatMoney as money
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Primary as primary
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.SurfaceInset as surfaceInset
import `is`.spatula.manager.ui.theme.SurfaceRaised as surfaceRaised
import `is`.spatula.manager.ui.theme.TextPrimary as textPrimary
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.Warning as warning
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The Payouts tab: the hub (balance, schedule, payouts or statements) and its two detail screens. */
@Composable
fun PayoutsTab(viewModel: PayoutsViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val currency = viewModel.currency
    var nav by remember { mutableStateOf<PayoutNav>(PayoutNav.Hub) }
    val section = remember { mutableStateOf(0) }
    val editing = remember { mutableStateOf(false) }
    BackHandler(enabled = nav != PayoutNav.Hub) { nav = PayoutNav.Hub }

    when (val n = nav) {
        is PayoutNav.Detail -> PayoutDetailScreen(n.payout, currency,
            load = { viewModel.transactions(n.payout.id) }, onBack = { nav = PayoutNav.Hub })
        is PayoutNav.Statement -> StatementDetailScreen(n.period, currency,
            load = { viewModel.statement(n.period.start) }, onBack = { nav = PayoutNav.Hub })
        PayoutNav.Hub -> when {
            state.featureDisabled -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                EmptyState(title = "Payouts not enabled", sub = "Payouts are not enabled for this store.")
            }
            state.loading && state.balance == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { BalanceSummaryItem(state, currency) }
                item { ScheduleCardItem(state, editing) }
                item { SectionToggleItem(section) }
                if (section.value == 0) {
                    if (state.payouts.isEmpty()) item { EmptyState(title = "No payouts yet", sub = "Payouts to your bank show here.") }
                    items(state.payouts) { PayoutRowItem(it, currency) { p -> nav = PayoutNav.Detail(p) } }
                } else {
                    if (state.statements.isEmpty()) item { EmptyState(title = "No statements", sub = "Weekly statements show here.") }
                    items(state.statements) { StatementPeriodRow(it, statementPeriodClick({ p -> nav = PayoutNav.Statement(p) }, it)) }
                }
            }
        }
    }

    if (editing.value) {
        ScheduleEditSheet(
            currentInterval = state.schedule?.interval ?: "daily",
            delayDays = state.schedule?.delayDays ?: 2,
            onDismiss = { editing.value = false },
            // The sheet stays open when the save fails.
            onSave = { interval, delay -> viewModel.updateSchedule(interval, delay) { ok -> if (ok) editing.value = false } },
        )
    }
}

@Composable
internal fun SummaryCard(title: String, value: String, icon: ImageVector, tint: Color, modifier: Modifier) {
    Column(modifier = modifier.clip(RoundedCornerShape(16.dp)).background(surfaceRaised).padding(14.dp)) {
        Icon(icon, contentDescription = null, tint = tint)
        Spacer(Modifier.height(6.dp))
        Text(title, style = MaterialTheme.typography.labelMedium.copy(color = textSecondary))
        Text(value, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold), maxLines = 1)
    }
}

/** Interval and delay of the payout schedule, with an Edit action. */
@Composable
internal fun ScheduleCard(state: PayoutsViewModel.UiState, onEdit: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceRaised).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Payout schedule", style = MaterialTheme.typography.labelMedium.copy(color = textSecondary))
            Text(state.schedule?.interval?.titleCase() ?: "Not set",
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            state.schedule?.delayDays?.let {
                Text("Delay: $it business days", style = MaterialTheme.typography.bodySmall.copy(color = textSecondary))
            }
        }
        TextButton(onClick = onEdit) { Text("Edit") }
    }
}

/** Payouts (0) or Statements (1). */
@Composable
internal fun SegmentToggle(selected: Int, onSelect: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(surfaceInset).padding(4.dp),
    ) {
        listOf("Payouts", "Statements").forEachIndexed { i, label ->
            val active = i == selected
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (active) primary else surfaceInset)
                    .clickable { onSelect(i) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(label, style = MaterialTheme.typography.labelMedium.copy(
                    color = if (active) Color.White else textPrimary, fontWeight = FontWeight.SemiBold))
            }
        }
    }
}

@Composable
internal fun PayoutRow(payout: PayoutDto, currency: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceRaised)
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(money(payout.amount, payout.currency.ifBlank { currency }),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold))
            payout.arrivalDate?.let {
                Text(payoutDate(it), style = MaterialTheme.typography.bodySmall.copy(color = textSecondary))
            }
        }
        Text(payout.status.titleCase(), style = MaterialTheme.typography.labelMedium
            .copy(color = payoutStatusTint(payout.status), fontWeight = FontWeight.SemiBold))
    }
}

@Composable
private fun StatementPeriodRow(period: StatementPeriodDto, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceRaised)
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(period.label, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium))
            Text("${period.start} – ${period.end}", style = MaterialTheme.typography.bodySmall.copy(color = textSecondary))
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = textSecondary)
    }
}

@Composable
internal fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
}

@Composable
internal fun LoadingPill() {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(50)).background(surfaceInset).padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        Text("Loading…", style = MaterialTheme.typography.labelMedium.copy(color = textSecondary))
    }
}

@Composable
internal fun EmptyState(title: String, sub: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
        Text(sub, style = MaterialTheme.typography.bodySmall.copy(color = textSecondary), textAlign = TextAlign.Center)
    }
}

/** "dine_in" -> "Dine In". */
internal fun String.titleCase(): String =
    split('_', ' ').filter { it.isNotEmpty() }.joinToString(" ") { w -> w.lowercase().replaceFirstChar { it.uppercase() } }

private val payoutDateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())

/** Epoch seconds as a local date, e.g. "3 Mar 2025". */
internal fun payoutDate(epochSeconds: Long): String =
    Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).format(payoutDateFormatter)

internal fun payoutStatusTint(status: String): Color = when (status.lowercase()) {
    "paid" -> success
    "failed", "canceled", "cancelled" -> error
    else -> warning
}
