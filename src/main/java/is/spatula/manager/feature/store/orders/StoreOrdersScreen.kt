/*
 * Lists store orders under status tabs with counts, a search field and filter chips, inside a
 * pull-to-refresh box, all driven by StoreOrdersViewModel's ui state. Every user action goes to
 * the view model: tabs to selectTab, typing through SetSearchAction to setSearch, chips to
 * setFilter, and pulling to refresh. The rows come from ui.visible() and are drawn by one
 * LazyItemContent, built with the same State so it reads current values. OrderCard shows one order
 * and, when nextStatus gives a step, a button that reports the order id and that next status.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.R
import `is`.spatula.manager.core.network.models.OrderDto
import `is`.spatula.manager.core.util.formatMoney
import `is`.spatula.manager.feature.store.StatusChip
import `is`.spatula.manager.feature.store.statusColors
import `is`.spatula.manager.feature.store.statusLabel
import `is`.spatula.manager.ui.theme.Error
import `is`.spatula.manager.ui.theme.TextSecondary
import `is`.spatula.manager.ui.theme.Warning

/** Filter chips: null is All, then order types, then the "overdue" and "scheduled" pseudo filters. */
private val FILTERS = listOf(
    null to "All", "pickup" to "Pickup", "delivery" to "Delivery", "dine_in" to "Dine-in",
    "overdue" to "Overdue", "scheduled" to "Scheduled",
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreOrdersScreen(
    onOpenOrder: (String) -> Unit,
    viewModel: StoreOrdersViewModel = hiltViewModel(),
) {
    // The State object is passed to ClearSearchIcon and LazyItemContent, while the unwrapped value
    // drives this composable.
    val state = viewModel.ui.collectAsStateWithLifecycle()
    val ui = state.value

    Column(Modifier.fillMaxSize()) {
        // Tabs are built from OrderTab.entries in order, so the tab's ordinal matches its index in
        // the row.
        TabRow(selectedTabIndex = ui.tab.ordinal) {
            OrderTab.entries.forEach { t ->
                Tab(
                    selected = ui.tab == t,
                    onClick = { viewModel.selectTab(t) },
                    text = { Text("${t.label} ${ui.count(t)}") },
                )
            }
        }
        OutlinedTextField(
            value = ui.searchQuery,
            onValueChange = remember(viewModel) { SetSearchAction(viewModel) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text("Name, reference, order number or phone") },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = { ClearSearchIcon(viewModel, state) },
            singleLine = true,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip is selected when activeFilter equals its value, so a null filter selects All.
            // Tapping All calls setFilter(null).
            FILTERS.forEach { (value, label) ->
                FilterChip(
                    selected = ui.activeFilter == value,
                    onClick = { viewModel.setFilter(value) },
                    label = { Text(label) },
                )
            }
        }
        // isRefreshing drives only the pull indicator, while isLoading, checked first below,
        // replaces the list with a spinner.
        PullToRefreshBox(
            isRefreshing = ui.isRefreshing,
            onRefresh = viewModel::refresh,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            when {
                ui.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
                ui.error -> Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Couldn’t load orders.", style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(8.dp))
                    OutlinedButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
                }
                else -> {
                    // visible() is worked out from ui on each recomposition and is the only list
                    // the rows and the empty check use.
                    val orders = ui.visible()
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // With no orders, only this message shows, because items(0) adds nothing.
                        if (orders.isEmpty()) item {
                            Text("No orders here.", color = TextSecondary, style = MaterialTheme.typography.bodyMedium)
                        }
                        // One LazyItemContent is built per recomposition and shared by every row,
                        // each calling it with its index.
                        val content = LazyItemContent(orders, onOpenOrder, viewModel, state)
                        items(
                            orders.size,
                            ItemKeyAt({ it.id }, orders),
                            ItemContentTypeAt(DefaultItemContentType(), orders),
                        ) { index -> with(content) { invoke(index) } }
                    }
                }
            }
        }
    }
}

/** One order in the list: number, customer, status, summary, and a button to its next status. */
@Composable
internal fun OrderCard(
    order: OrderDto,
    currency: String?,
    onClick: () -> Unit,
    onSetStatus: (String, String) -> Unit,
    isUpdating: Boolean,
) {
    // The whole card opens the order, while the status button inside handles its own taps, so
    // tapping it sets the status without opening the order.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "#${order.orderNumber}",
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                order.safeCustomerName.ifBlank { "Customer" },
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            StatusChip(order.status)
        }
        Text(
            "${statusLabel(order.orderType)} · ${order.displayItemCount} items · ${formatMoney(order.total, currency)}",
            color = TextSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        // Overdue wins over scheduled, so at most one of the two labels shows.
        if (order.overdue()) {
            Text("Overdue", color = Error, style = MaterialTheme.typography.labelMedium)
        } else if (order.scheduled()) {
            Text("Scheduled", color = Warning, style = MaterialTheme.typography.labelMedium)
        }
        // A null result from nextStatus means no action button, and a pair gives the target status
        // and its button label.
        nextStatus(order.status, order.orderType)?.let { (next, label) ->
            val action = StatusAction(label, next, statusColors(next).second)
            Button(
                onClick = { onSetStatus(order.id, action.nextStatus) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                enabled = !isUpdating,
                colors = ButtonDefaults.buttonColors(
                    containerColor = action.color,
                    disabledContainerColor = action.color,
                ),
            ) { OrderCardActionLabel(isUpdating, action) }
        }
    }
}
