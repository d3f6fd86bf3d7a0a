/*
 * Binds one order to the open callback, so calling it passes that order's id.
 */
package `is`.spatula.manager.feature.store.orders

import `is`.spatula.manager.core.network.models.OrderDto

internal class OpenOrderAction(
    private val onOpenOrder: (String) -> Unit,
    private val order: OrderDto,
) : () -> Unit {
    override fun invoke() = onOpenOrder(order.id)
}
