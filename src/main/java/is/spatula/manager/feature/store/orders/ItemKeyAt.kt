/*
 * Lets a per-order key function be looked up by list index over the given orders.
 */
package `is`.spatula.manager.feature.store.orders

import `is`.spatula.manager.core.network.models.OrderDto

internal class ItemKeyAt(
    private val key: (OrderDto) -> Any,
    private val items: List<OrderDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
