/*
 * Shows one store order from the view model's ui state: a loading spinner, a load-failure message,
 * or a scrolling page with a customer card, an item and totals card, an activity timeline and
 * action buttons. The screen reads ui.order, ui.currency, ui.isLoading and ui.isUpdating, and
 * sends user actions back through viewModel.setStatus, viewModel.cancel and viewModel.refund. The
 * cancel and refund dialogs are driven by two local flags that the buttons set and the dialogs
 * clear. The timeline is rebuilt on each composition by buildTimeline, which merges status
 * history, print status and email notifications into one list. Dates are shown only when
 * formatOrderStamp can parse them, so a bad timestamp hides its row instead of failing.
 */
package `is`.spatula.manager.feature.store.orders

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.core.network.models.OrderDto
import `is`.spatula.manager.core.util.formatMoney
import `is`.spatula.manager.feature.store.StatusChip
import `is`.spatula.manager.ui.theme.Border as border
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Info as info
import `is`.spatula.manager.ui.theme.InfoLight as infoLight
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.TextTertiary as textTertiary
import `is`.spatula.manager.ui.theme.Warning as warning
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Each reason string is passed verbatim to viewModel.cancel when tapped, so changing a label
 * changes the value sent.
 */
private val CANCEL_REASONS = listOf(
    "Out of stock", "Too busy", "Closing soon", "Customer request", "Other",
)

@Composable
fun OrderDetailScreen(
    onBack: () -> Unit,
    viewModel: OrderDetailViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so updates stop while the screen is below the started
    // state and resume with the latest value.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val order = ui.order
    // Both dialog flags use plain remember, so an open dialog closes if the composition is
    // recreated.
    var confirmRefund by remember { mutableStateOf(false) }
    var showCancel by remember { mutableStateOf(false) }

    // The cancel dialog has an empty confirmButton because tapping a reason row is itself the
    // confirmation.
    if (showCancel) {
        AlertDialog(
            onDismissRequest = { showCancel = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showCancel = false }) { Text("Keep order") } },
            title = { Text("Cancel order") },
            text = {
                Column {
                    Text("Pick a reason — the customer is notified.", style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(8.dp))
                    CANCEL_REASONS.forEach { reason ->
                        Text(
                            reason,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The flag is cleared before the call so the dialog closes at
                                    // once, whatever the view model does next.
                                    showCancel = false
                                    viewModel.cancel(reason)
                                }
                                .padding(vertical = 12.dp)
                        )
                    }
                }
            }
        )
    }
    // The refund dialog also requires a non-null order because its message reads order.total and
    // order.paymentMethod.
    if (confirmRefund && order != null) {
        AlertDialog(
            onDismissRequest = { confirmRefund = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmRefund = false
                    viewModel.refund()
                }) { Text("Refund") }
            },
            dismissButton = { TextButton(onClick = { confirmRefund = false }) { Text("Cancel") } },
            title = { Text("Refund order") },
            text = {
                Text(
                    "This refunds ${formatMoney(order.total, ui.currency)} to the customer’s " +
                        "${order.paymentMethod} payment. This can’t be undone."
                )
            },
        )
    }

    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The top bar holds only this Back button, which hands navigation to the caller
                // through onBack.
                TextButton(onClick = onBack) { Text("Back") }
            }
        },
    ) { padding ->
        when {
            // Loading is checked first, so the spinner replaces the page even when an order from
            // an earlier load is still present.
            ui.isLoading ->
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(padding), contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            // Reached only after loading has ended without an order.
            order == null ->
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(padding), contentAlignment = Alignment.Center
                ) {
                    Text("Couldn’t load this order.", style = MaterialTheme.typography.bodyMedium)
                }
            else -> Column(
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // ── Customer header ──
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(14.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A blank name falls back to "Customer".
                        Text(
                            order.safeCustomerName.takeIf { it.isNotBlank() } ?: "Customer",
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.titleLarge,
                        )
                        StatusChip(order.status)
                    }
                    // The returning badge appears only from the second order on; counts of 0 or 1
                    // show nothing.
                    if (order.customerOrderCount > 1) {
                        Spacer(Modifier.height(6.dp))
                        Text(
                            "Returning · ${order.customerOrderCount} orders",
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(infoLight)
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                            color = info,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // The phone line is skipped when the phone is null or blank.
                    order.safeCustomerPhone?.takeIf { it.isNotBlank() }?.let {
                        Spacer(Modifier.height(6.dp))
                        Text(it, style = MaterialTheme.typography.bodyMedium)
                    }
                    // An unparseable createdAt yields null here, so the Placed row is omitted
                    // instead of showing raw text.
                    formatOrderStamp(order.createdAt)?.let {
                        Spacer(Modifier.height(10.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Default.AccessTime,
                                null,
                                modifier = Modifier.size(14.dp),
                                tint = textTertiary
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                "Placed $it",
                                color = textSecondary,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // A blank scheduledFor is skipped first; a non-blank value that fails to parse
                    // is also skipped by the inner formatOrderStamp call.
                    order.scheduledFor?.takeIf { it.isNotBlank() }?.let { raw ->
                        formatOrderStamp(raw)?.let { stamp ->
                            Spacer(Modifier.height(4.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    Icons.Default.Schedule,
                                    null,
                                    modifier = Modifier.size(14.dp),
                                    tint = warning
                                )
                                Spacer(Modifier.width(6.dp))
                                Text(
                                    "Scheduled for $stamp",
                                    color = warning,
                                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
                                )
                            }
                        }
                    }
                    // The reason row needs both a status of "cancelled" in any letter case and a
                    // non-blank cancellationReason.
                    if (order.status.equals(
                            "cancelled",
                            ignoreCase = true
                        ) && !order.cancellationReason.isNullOrBlank()
                    ) {
                        Spacer(Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Default.Cancel,
                                null,
                                modifier = Modifier.size(14.dp),
                                tint = error
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                order.cancellationReason,
                                modifier = Modifier.weight(1f),
                                color = error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }

                // ── Items + totals ──
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The note shows when there are no items, but the totals below still render.
                    if (order.items.isEmpty()) {
                        Text(
                            "No item details on this order.",
                            color = textTertiary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    order.items.forEach { item ->
                        Row(verticalAlignment = Alignment.Top) {
                            Text(
                                "${item.quantity}×",
                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                            )
                            Spacer(Modifier.width(8.dp))
                            Column(Modifier.weight(1f)) {
                                Text(item.productName, style = MaterialTheme.typography.bodyLarge)
                                item.variantName?.takeIf { it.isNotBlank() }?.let {
                                    Text(
                                        it,
                                        style = MaterialTheme.typography.bodySmall.copy(color = textTertiary)
                                    )
                                }
                                // Modifiers show only by name with a "+ " prefix; they do not
                                // change the line price computed below.
                                item.modifiers.forEach { mod ->
                                    Text(
                                        "+ ${mod.name}",
                                        style = MaterialTheme.typography.bodySmall.copy(color = textSecondary)
                                    )
                                }
                            }
                            // The line price is unit price times quantity; for example a unitPrice
                            // of 450 with quantity 3 passes 1350 to formatMoney.
                            Text(
                                formatMoney(item.unitPrice * item.quantity, ui.currency),
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                    DividerLine()
                    // Subtotal and Total always show, while the optional rows below appear only
                    // when their amount is above zero.
                    TotalRow("Subtotal", order.subtotal, ui.currency)
                    if (order.deliveryFee > 0) TotalRow("Delivery", order.deliveryFee, ui.currency)
                    if (order.taxAmount > 0) TotalRow("Tax", order.taxAmount, ui.currency)
                    if (order.tipAmount > 0) TotalRow("Tip", order.tipAmount, ui.currency)
                    // The discount is negated before formatting, so a discountAmount of 500 is
                    // shown as -500 in the chosen currency.
                    if (order.discountAmount > 0) TotalRow(
                        "Discount",
                        -order.discountAmount,
                        ui.currency
                    )
                    TotalRow("Total", order.total, ui.currency, bold = true)
                }

                // OrderTimeline draws nothing when buildTimeline returns no events.
                OrderTimeline(order)

                // ── Actions ──
                nextStatus(order.status, order.orderType)?.let { next ->
                    Button(
                        onClick = { viewModel.setStatus(next.first) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        enabled = !ui.isUpdating,
                    ) { Text(next.second) }
                    // This Cancel button sits inside the nextStatus block, so an order with no
                    // next status, such as a completed, cancelled or unknown one, shows neither
                    // this button nor the advance button. Both are disabled while ui.isUpdating is
                    // true.
                    OutlinedButton(
                        onClick = { showCancel = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !ui.isUpdating,
                    ) { Text("Cancel order") }
                }
                // The refund button depends only on order.refundable and is independent of the
                // status flow above.
                if (order.refundable) {
                    OutlinedButton(
                        onClick = { confirmRefund = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !ui.isUpdating,
                    ) { Text("Refund") }
                }
            }
        }
    }
}

/**
 * Draws a label on the left with weight 1 and the formatted amount on the right; bold applies the
 * same heavier style to both texts and is used only for the Total row.
 */
@Composable
private fun TotalRow(label: String, amount: Long, currency: String?, bold: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Text(
            label, modifier = Modifier.weight(1f),
            style = if (bold) MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            else MaterialTheme.typography.bodyMedium,
        )
        Text(
            formatMoney(amount, currency),
            style = if (bold) MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            else MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Draws a full-width 1dp line in the theme border colour between the item rows and the totals.
 */
@Composable
private fun DividerLine() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(border)
    )
}

/**
 * Activity timeline, built client-side from the order's status history,
 * print status and email notifications.
 */
@Composable
private fun OrderTimeline(dto: OrderDto) {
    val events = buildTimeline(dto)
    // Returning early keeps an empty card from being drawn when there are no events.
    if (events.isEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text("Timeline", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(10.dp))
        // Every row but the last gets 12dp of bottom spacing, so the card has no extra gap at its
        // end.
        events.forEachIndexed { i, e ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (i < events.lastIndex) 12.dp else 0.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The badge is a 24dp circle filled with the event tint at 12% alpha, with the
                // icon in the full tint on top.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(e.tint.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(e.icon, null, modifier = Modifier.size(14.dp), tint = e.tint)
                }
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        e.title,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                    // The subtitle, such as a status note or an email error message, shows only
                    // when non-null and non-blank.
                    e.sub?.takeIf { it.isNotBlank() }?.let {
                        Text(
                            it,
                            color = textSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // The time sits after the weighted column, so it stays at the row's right edge; a
                // null or blank time leaves it out.
                e.time?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        it,
                        color = textTertiary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Builds the timeline in a fixed order: status history, or a single "Order placed" fallback, then
 * at most one print event, then one event per email notification. Print and email events are
 * appended after the history rather than merged by time.
 */
private fun buildTimeline(o: OrderDto): List<TimelineEvent> {
    val out = mutableListOf<TimelineEvent>()
    // History is sorted by the raw createdAt string, with null stamps mapped to an empty string so
    // they sort first.
    val history = o.statusHistory.sortedBy { it.createdAt ?: "" }
    // The fallback is added only when there is no history at all; its time can still be null if
    // createdAt does not parse.
    if (history.isEmpty() && o.createdAt.isNotBlank()) {
        out += TimelineEvent(Icons.Filled.Schedule, textSecondary, "Order placed", time = formatOrderStamp(o.createdAt))
    }
    // Status titles swap underscores for spaces and capitalise the first letter, so
    // "out_for_delivery" becomes "Out for delivery".
    history.forEach { h ->
        out += TimelineEvent(
            statusIcon(h.status),
            statusTint(h.status),
            h.status.replace('_', ' ').replaceFirstChar { it.uppercase() },
            h.note,
            h.createdAt?.let { formatOrderStamp(it) },
        )
    }
    // printStatus is lowercased before matching; null or any other value adds no print event.
    when (o.printStatus?.lowercase()) {
        "sent" -> out += TimelineEvent(Icons.Filled.Print, success, "Ticket printed")
        "queued" -> out += TimelineEvent(Icons.Filled.Print, warning, "Print queued")
        "failed" -> out += TimelineEvent(Icons.Filled.Print, error, "Print failed")
    }
    o.emailNotifications.forEach { e ->
        val failed = e.status.equals("failed", ignoreCase = true)
        // A failed email gets the Cancel icon and error tint, any other status the Email icon and
        // info tint. For example, event "order_confirmed" with status "failed" gives the title
        // "Order confirmed email failed", with the error message as its subtitle.
        out += TimelineEvent(
            if (failed) Icons.Filled.Cancel else Icons.Filled.Email,
            if (failed) error else info,
            "${(e.event ?: "Email").replace('_', ' ').replaceFirstChar { it.uppercase() }} email ${if (failed) "failed" else "sent"}",
            e.errorMessage,
            e.createdAt?.let { formatOrderStamp(it) },
        )
    }
    return out
}

/**
 * Matching is on the lowercased status. Completed and in-progress states share the same check icon
 * and are told apart only by statusTint; unknown statuses get a plain circle.
 */
private fun statusIcon(status: String) = when (status.lowercase()) {
    "completed", "fulfilled" -> Icons.Filled.CheckCircle
    "preparing", "confirmed", "ready" -> Icons.Filled.CheckCircle
    "cancelled", "canceled", "rejected", "refunded" -> Icons.Filled.Cancel
    else -> Icons.Filled.Circle
}

/**
 * Confirmed shares the success tint with finished states, while preparing and ready use the
 * warning tint; unknown statuses fall back to the secondary text colour.
 */
private fun statusTint(status: String) = when (status.lowercase()) {
    "completed", "fulfilled", "confirmed" -> success
    "preparing", "ready" -> warning
    "cancelled", "canceled", "rejected", "refunded" -> error
    else -> textSecondary
}

/**
 * The pattern gives day, short month name, year, then a 12-hour time with an AM/PM marker, using
 * the default locale read once when this value is first initialised.
 */
private val orderStampFormatter =
    DateTimeFormatter.ofPattern("d MMM yyyy, h:mm a", Locale.getDefault())

/**
 * Any parse failure is caught and becomes null, which callers treat as having no time to show.
 */
private fun formatOrderStamp(iso: String): String? = runCatching {
    // The instant is shown in the device's current time zone, so the same stamp can read
    // differently on devices in different zones.
    Instant.parse(iso)
        .atZone(ZoneId.systemDefault())
        .format(orderStampFormatter)
}.getOrNull()

/** The next status an order can move to with its button label, or null when there is none. */
internal fun nextStatus(status: String, orderType: String): Pair<String, String>? =
    when (status.lowercase()) {
        "pending" -> "confirmed" to "Confirm order"
        "confirmed" -> "preparing" to "Start preparing"
        "preparing" -> "ready" to "Mark ready"
        "ready" -> if (orderType.contains("deliver", true)) "delivering" to "Out for delivery"
        else "completed" to "Complete"

        "delivering", "out_for_delivery" -> "completed" to "Complete"
        else -> null
    }
