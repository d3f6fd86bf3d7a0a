package `is`.spatula.manager.feature.store.orders

/** Bound reference to [StoreOrdersViewModel.setSearch]. */
internal class SetSearchReference(
    private val receiver: StoreOrdersViewModel,
) : (String) -> Unit {
    /**
     * Forwards every query unchanged to the view model, including empty strings.
     */
    override fun invoke(query: String) = receiver.setSearch(query)
}
