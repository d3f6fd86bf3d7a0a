/*
 * Draws the order card at a list index, wiring in the currency and open and status callbacks. It
 * also marks the card when that order is the one being updated.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `is`.spatula.manager.core.network.models.OrderDto

internal class LazyItemContent(
    private val items: List<OrderDto>,
    private val onOpenOrder: (String) -> Unit,
    private val viewModel: StoreOrdersViewModel,
    private val state: State<OrdersUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val order = items[index]
        // The open action is remembered per callback and order, and the status action per view
        // model. The same objects are reused across recompositions until a key changes.
        OrderCard(
            order,
            state.value.currency,
            remember(onOpenOrder, order) { OpenOrderAction(onOpenOrder, order) },
            remember(viewModel) { SetStatusAction(viewModel) },
            state.value.updatingOrderId == order.id,
        )
    }
}
