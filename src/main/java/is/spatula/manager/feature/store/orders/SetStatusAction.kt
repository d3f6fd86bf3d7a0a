/*
 * Forwards an order id and next status string to the view model's setStatus.
 */
package `is`.spatula.manager.feature.store.orders

internal class SetStatusAction(
    private val viewModel: StoreOrdersViewModel,
) : (String, String) -> Unit {
    override fun invoke(id: String, next: String) = viewModel.setStatus(id, next)
}
