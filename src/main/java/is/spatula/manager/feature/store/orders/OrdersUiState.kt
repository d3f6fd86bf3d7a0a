package `is`.spatula.manager.feature.store.orders

import `is`.spatula.manager.core.network.models.OrderDto
import java.time.Instant

data class OrdersUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    /** All loaded orders; tab/search/type filtering happens client-side. */
    val orders: List<OrderDto> = emptyList(),
    val tab: OrderTab = OrderTab.DONE,
    val searchQuery: String = "",
    /** null = All. Otherwise an order type (compared ignoring case) or the pseudo "overdue"/"scheduled". */
    val activeFilter: String? = null,
    val currency: String? = null,
    val updatingOrderId: String? = null,
    val error: Boolean = false,
) {
    /**
     * Counts the whole tab, ignoring the search text and the active filter, so tab counts stay
     * fixed while searching.
     */
    fun count(t: OrderTab) = orders.count { it.inTab(t) }

    fun visible(): List<OrderDto> {
        val q = searchQuery.trim().lowercase()
        val inTab = orders.filter { it.inTab(tab) }
        // A blank query keeps every order in the tab. The order number is matched as decimal text,
        // and the phone is matched without case folding.
        val searched = if (q.isEmpty()) inTab else inTab.filter {
            it.customerName.lowercase().contains(q) ||
                it.shortCode.lowercase().contains(q) ||
                it.orderNumber.toString().contains(q) ||
                (it.customerPhone?.contains(q) == true)
        }
        return searched.filter {
            when (activeFilter) {
                null -> true
                "overdue" -> it.overdue()
                "scheduled" -> it.scheduled()
                else -> it.orderType.equals(activeFilter, ignoreCase = true)
            }
        }
    }
}

private val DONE_STATUSES = setOf("completed", "fulfilled", "cancelled", "canceled", "rejected", "refunded")

/** Statuses still before "ready", the ones that can run late. */
private val OPEN_STATUSES = setOf("pending", "confirmed", "preparing")

private fun String?.toInstant(): Instant? = this?.let { runCatching { Instant.parse(it) }.getOrNull() }

fun OrderDto.scheduled() = isScheduled || !scheduledFor.isNullOrBlank()

/** Past its ready estimate (or, with none, its scheduled time) and not yet ready. */
fun OrderDto.overdue(): Boolean {
    if (status.lowercase() !in OPEN_STATUSES) return false
    val due = estimatedReadyAt.toInstant() ?: scheduledFor.toInstant() ?: return false
    return due.isBefore(Instant.now())
}

/** Done holds finished orders; Scheduled the open ones due later; New pending and Active the rest. */
fun OrderDto.inTab(tab: OrderTab): Boolean {
    val done = status.lowercase() in DONE_STATUSES
    val later = scheduledFor.toInstant()?.isAfter(Instant.now()) == true
    return when (tab) {
        OrderTab.DONE -> done
        OrderTab.SCHEDULED -> !done && later
        OrderTab.NEW -> !done && !later && status.equals("pending", ignoreCase = true)
        OrderTab.ACTIVE -> !done && !later && !status.equals("pending", ignoreCase = true)
    }
}
