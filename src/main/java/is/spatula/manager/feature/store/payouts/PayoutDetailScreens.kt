/*
 * Renders two full-screen detail views for store payouts and a bottom sheet for editing the payout
 * schedule, all built with Jetpack Compose. Each screen keeps its fetched data and a loading flag
 * in remembered state. It runs the caller's suspend load inside a LaunchedEffect, then branches on
 * the loading, empty and loaded states to choose what to draw. Loaded data flows down into private
 * header, summary and list composables, which format amounts through formatMoney using each item's
 * currency or a caller-supplied fallback. The schedule sheet keeps its edits local and hands them
 * to onSave only when Save is tapped.
 */
package `is`.spatula.manager.feature.store.payouts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import `is`.spatula.manager.core.network.models.PayoutDto
import `is`.spatula.manager.core.network.models.PayoutTxnDto
import `is`.spatula.manager.core.network.models.StatementDto
import `is`.spatula.manager.core.network.models.StatementOrderLineDto
import `is`.spatula.manager.core.network.models.StatementPeriodDto
import `is`.spatula.manager.core.util.formatMoney as money
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Primary as primary
import `is`.spatula.manager.ui.theme.SurfaceInset as surfaceInset
import `is`.spatula.manager.ui.theme.SurfaceRaised as surfaceRaised
import `is`.spatula.manager.ui.theme.TextPrimary as textPrimary
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary

/**
 * Detail surfaces for store payouts:
 *  - [PayoutDetailScreen]: a payout + the transactions in it.
 *  - [StatementDetailScreen]: a statement period and its completed orders.
 * Both are full screens with a top bar.
 */
@Composable
private fun DetailTopBar(title: String, onBack: () -> Unit) {
    // The back button comes first and the title second, so the arrow sits at the leading edge; the
    // auto-mirrored icon flips in right-to-left layouts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back")
        }
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}

// --- Payout detail --------------------------------------------------------
/**
 * A payout plus the transactions in it. [load] fetches the payout's
 * transactions.
 */
@Composable
fun PayoutDetailScreen(
    payout: PayoutDto,
    fallbackCurrency: String?,
    load: suspend () -> List<PayoutTxnDto>,
    onBack: () -> Unit,
) {
    // Both values are remembered without a key, so they survive recomposition; loading starts true
    // so the progress pill, not the empty state, shows before the first fetch returns.
    var txns by remember { mutableStateOf<List<PayoutTxnDto>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    // The effect is keyed on payout.id, so load runs once per payout and again only if the id
    // changes; loading is cleared only after load returns, so if load throws the flag stays true.
    LaunchedEffect(payout.id) { txns = load(); loading = false }

    Column(modifier = Modifier.fillMaxSize()) {
        DetailTopBar(title = "Payout", onBack = onBack)

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The header draws from the payout passed in, so it shows at once, whatever the state
            // of the transaction fetch.
            item { PayoutDetailHeader(payout, fallbackCurrency) }
            item { SectionTitle("Transactions") }
            when {
                // Order matters here: txns is an empty list until load returns, so testing
                // emptiness before loading would show "No transactions" during every fetch.
                loading -> item { LoadingPill() }
                txns.isEmpty() -> item {
                    EmptyState(
                        title = "No transactions",
                        sub = "This payout has no component charges yet.",
                    )
                }
                else -> item { PayoutTransactions(txns, fallbackCurrency) }
            }
            // A trailing spacer keeps the last card from touching the bottom edge of the list.
            item { Spacer(Modifier.height(8.dp)) }
        }
    }
}

@Composable
internal fun TxnRow(t: PayoutTxnDto, fallbackCurrency: String?) {
    // The left column takes the remaining width by weight, which leaves the amounts column at its
    // natural width against the right edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = t.type.titleCase(),
                style = MaterialTheme.typography.bodyLarge
                    .copy(fontWeight = FontWeight.Medium),
            )
            // An order number wins over the description: with orderNumber 1042 the subtitle reads
            // "Order #1042" and the description is not shown; a null or blank result drops the
            // subtitle line entirely.
            val sub = t.orderNumber?.let { "Order #$it" } ?: t.description
            if (!sub.isNullOrBlank()) {
                Text(
                    text = sub,
                    style = MaterialTheme.typography.bodySmall
                        .copy(color = textSecondary),
                )
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // Currency falls back only when the transaction's own currency is blank, and the
            // fallback itself may be null when passed to formatMoney; a negative net such as -500
            // draws in the error colour, while zero and positive amounts use the primary text
            // colour.
            Text(
                text = money(t.net, t.currency.ifBlank { fallbackCurrency }),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = if (t.net < 0L) error
                    else textPrimary,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            // Any nonzero fee, positive or negative, adds a "fee" line in the same currency as
            // net; a zero fee hides the line.
            if (t.platformFee != 0L) {
                Text(
                    text = "fee ${money(t.platformFee, t.currency.ifBlank { fallbackCurrency })}",
                    style = MaterialTheme.typography.labelSmall
                        .copy(color = textSecondary),
                )
            }
        }
    }
}

/** A label on the left with its value on the right. */
@Composable
private fun DetailRow(label: String, value: String, valueColor: Color = textPrimary) {
    // The label takes all spare width by weight, which pushes the value against the right edge
    // whatever its length.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
                .copy(color = textSecondary),
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium
                .copy(color = valueColor, fontWeight = FontWeight.Medium),
        )
    }
}

/** The payout's amount and status over its dates, method and any failure message. */
@Composable
private fun PayoutDetailHeader(payout: PayoutDto, fallbackCurrency: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(surfaceRaised)
            .padding(16.dp),
    ) {
        Text(
            money(payout.amount, payout.currency.ifBlank { fallbackCurrency }),
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
        )
        // The status text is tinted by payoutStatusTint from the raw status string, while its
        // displayed form goes through titleCase.
        Text(payout.status.titleCase(), style = MaterialTheme.typography.labelLarge
            .copy(color = payoutStatusTint(payout.status)))
        Spacer(Modifier.height(8.dp))
        // Each optional field adds a row only when non-null, in the fixed order arrival, created,
        // method, description, failure; only the failure message uses the error colour.
        payout.arrivalDate?.let { DetailRow("Arrival", payoutDate(it)) }
        payout.created?.let { DetailRow("Created", payoutDate(it)) }
        payout.method?.let { DetailRow("Method", it.titleCase()) }
        payout.description?.let { DetailRow("Description", it) }
        payout.failureMessage?.let { DetailRow("Failure", it, error) }
    }
}

@Composable
private fun PayoutTransactions(txns: List<PayoutTxnDto>, fallbackCurrency: String?) {
    // All rows sit in one Column inside a single lazy item, so every transaction is composed at
    // once rather than row by row as the list scrolls.
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceRaised)) {
        txns.forEach { TxnRow(it, fallbackCurrency) }
    }
}

// --- Statement detail -----------------------------------------------------
/**
 * A statement period with its completed orders.
 * [load] fetches the period's statement.
 */
@Composable
fun StatementDetailScreen(
    period: StatementPeriodDto,
    fallbackCurrency: String?,
    load: suspend () -> StatementDto?,
    onBack: () -> Unit,
) {
    // Null here covers both "not fetched yet" and "load returned nothing"; the loading flag is
    // what tells them apart.
    var statement by remember { mutableStateOf<StatementDto?>(null) }
    var loading by remember { mutableStateOf(true) }
    // The effect is keyed on period.start rather than the whole period, so load reruns only when
    // the start changes.
    LaunchedEffect(period.start) { statement = load(); loading = false }
    // Only a null statement currency falls back; a blank one is used as is, unlike the ifBlank
    // fallback in the payout views. Until load returns this is simply fallbackCurrency.
    val currency = statement?.currency ?: fallbackCurrency

    Column(modifier = Modifier.fillMaxSize()) {
        DetailTopBar(title = period.label, onBack = onBack)

        when {
            loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // A null result from load is shown as an empty period, with no separate error state.
            statement == null -> Box(
                Modifier.fillMaxSize().padding(32.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text("No completed orders in this period.",
                    color = textSecondary)
            }
            else -> {
                // A delegated state property cannot be smart-cast, hence the !!; the null branch
                // above means statement was non-null when this branch was chosen.
                val s = statement!!
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Every section below receives the same resolved currency, so all amounts on
                    // the statement format alike.
                    item { StatementHeader(s, currency) }
                    item { StatementSummary(s, currency) }
                    item { SectionTitle("Orders") }
                    item { StatementOrders(s, currency) }
                    item { Spacer(Modifier.height(8.dp)) }
                }
            }
        }
    }
}

@Composable
private fun StatTile(
    label: String,
    value: String,
    color: Color,
    modifier: Modifier,
    sub: String? = null,
) {
    // The caller's modifier is applied before clip, background and padding, so a weight passed in
    // sizes the whole tile, including its rounded background.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(surfaceRaised)
            .padding(14.dp),
    ) {
        Text(label, style = MaterialTheme.typography.labelMedium
            .copy(color = textSecondary))
        Spacer(Modifier.height(2.dp))
        // The value is limited to one line, so a long amount is clipped rather than wrapping and
        // making one tile taller than its neighbour.
        Text(
            text = value,
            style = MaterialTheme.typography.titleLarge.copy(color = color, fontWeight = FontWeight.Bold),
            maxLines = 1,
        )
        // A null or blank sub hides the third line, so tiles without one are shorter.
        if (!sub.isNullOrBlank()) {
            Text(sub, style = MaterialTheme.typography.labelSmall
                .copy(color = textSecondary))
        }
    }
}

@Composable
internal fun OrderLineRow(o: StatementOrderLineDto, currency: String?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The order number is shown with a leading "#" and no other formatting.
            Text("#${o.orderNumber}",
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium))
            // The date string is printed exactly as received; the order type and payment method go
            // through titleCase and are joined by middle dots.
            Text(
                "${o.date} · ${o.orderType.titleCase()} · ${o.paymentMethod.titleCase()}",
                style = MaterialTheme.typography.bodySmall
                    .copy(color = textSecondary),
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // Net comes straight from the line; the second text only sets total and commission
            // side by side around a minus sign and computes nothing, so total 2500 and commission
            // 375 show as two formatted amounts with "−" between them.
            Text(money(o.net, currency),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold))
            Text("${money(o.total, currency)} − ${money(o.commission, currency)}",
                style = MaterialTheme.typography.labelSmall
                    .copy(color = textSecondary))
        }
    }
}

/** Store, period and the net paid for it. */
@Composable
private fun StatementHeader(s: StatementDto, currency: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(surfaceRaised)
            .padding(16.dp),
    ) {
        Text(s.storeName, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
        Text(s.periodLabel, style = MaterialTheme.typography.bodySmall.copy(color = textSecondary))
        Spacer(Modifier.height(8.dp))
        // totalNet is the headline figure and is labelled "Net payout" just below it.
        Text(money(s.totalNet, currency),
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold))
        Text("Net payout", style = MaterialTheme.typography.labelMedium.copy(color = textSecondary))
    }
}

@Composable
private fun StatementSummary(s: StatementDto, currency: String?) {
    // Two rows of two tiles form a 2×2 grid; weight(1f) on each tile splits a row evenly, with a
    // 10 dp gap between tiles.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            StatTile("Gross", money(s.totalGross, currency), textPrimary, Modifier.weight(1f))
            // commissionRate is shown verbatim as the tile's subtitle; a null or blank rate leaves
            // the line out.
            StatTile("Commission", money(s.totalCommission, currency), error, Modifier.weight(1f),
                sub = s.commissionRate)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            StatTile("Orders", s.totalOrders.toString(), primary, Modifier.weight(1f))
            // refundCount is printed with a fixed suffix, so 3 gives "3 refunds".
            StatTile("Refunds", money(s.refundTotal, currency), error, Modifier.weight(1f),
                sub = "${s.refundCount} refunds")
        }
    }
}

@Composable
private fun StatementOrders(s: StatementDto, currency: String?) {
    // An empty orderLines list shows the empty state and returns early; a null statement never
    // gets here because StatementDetailScreen handles it first.
    if (s.orderLines.isEmpty()) {
        EmptyState(title = "No orders", sub = "No completed orders in this period.")
        return
    }
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceRaised)) {
        s.orderLines.forEach { OrderLineRow(it, currency) }
    }
}

// --- Schedule edit sheet --------------------------------------------------
/**
 * Sheet for editing the payout schedule: frequency (daily/weekly/monthly/
 * manual) plus a delay measured in business days, stepped between 1 and 31.
 *
 * [onSave] receives the edited interval and delayDays.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleEditSheet(
    currentInterval: String,
    delayDays: Int,
    onDismiss: () -> Unit,
    onSave: (interval: String, delayDays: Int) -> Unit,
) {
    // With skipPartiallyExpanded false, the sheet can rest half-open as well as fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Edits live in local state seeded from the parameters on the first composition only, since
    // remember has no key; later changes to currentInterval or delayDays do not reset them.
    var selectedInterval by remember { mutableStateOf(currentInterval) }
    var selectedDelay by remember { mutableIntStateOf(delayDays) }

    // Swiping the sheet away or tapping outside it calls onDismiss without onSave, so unsaved
    // edits are dropped.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
        ) {
            Text(
                "Payout schedule",
                style = MaterialTheme.typography.titleMedium
                    .copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(Modifier.height(16.dp))

            // Frequency picker as a row of selectable chips.
            Text("Frequency", style = MaterialTheme.typography.labelMedium
                .copy(color = textSecondary))
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // If currentInterval is none of these four strings, no chip is highlighted until
                // one is tapped; a tap stores the raw lowercase string, which is what onSave
                // receives.
                listOf("daily", "weekly", "monthly", "manual").forEach { opt ->
                    val active = opt == selectedInterval
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                if (active) primary
                                else surfaceInset,
                            )
                            .clickable { selectedInterval = opt }
                            .padding(vertical = 10.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Only the first letter is capitalised for display, so "weekly" shows as
                        // "Weekly".
                        Text(
                            opt.replaceFirstChar { it.uppercase() },
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = if (active) Color.White else textPrimary,
                                fontWeight = FontWeight.SemiBold,
                            ),
                        )
                    }
                }
            }

            // Delay stepper — only relevant for non-manual schedules.
            if (selectedInterval != "manual") {
                // The stepper is hidden for manual, but selectedDelay keeps its value and is still
                // passed to onSave.
                Spacer(Modifier.height(18.dp))
                Text("Delay (business days)", style = MaterialTheme.typography.labelMedium
                    .copy(color = textSecondary))
                Spacer(Modifier.height(6.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The buttons clamp only when stepping: at 1 minus does nothing and at 31 plus
                    // does nothing; an initial delayDays outside that range is shown as is, so 0
                    // stays 0 until plus moves it to 1.
                    IconButton(onClick = { if (selectedDelay > 1) selectedDelay-- }) {
                        Icon(Icons.Filled.Remove, contentDescription = "Decrease")
                    }
                    Text(
                        selectedDelay.toString(),
                        style = MaterialTheme.typography.titleLarge
                            .copy(fontWeight = FontWeight.Bold),
                    )
                    IconButton(onClick = { if (selectedDelay < 31) selectedDelay++ }) {
                        Icon(Icons.Filled.Add, contentDescription = "Increase")
                    }
                }
                Text(
                    "How long funds are held after a charge before being paid out.",
                    style = MaterialTheme.typography.bodySmall
                        .copy(color = textSecondary),
                )
            }

            Spacer(Modifier.height(24.dp))
            // This click passes the current interval and delay to onSave but neither hides the
            // sheet nor calls onDismiss.
            Button(
                onClick = { onSave(selectedInterval, selectedDelay) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Save") }
        }
    }
}
