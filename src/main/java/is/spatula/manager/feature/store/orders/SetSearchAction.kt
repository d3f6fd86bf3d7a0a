package `is`.spatula.manager.feature.store.orders

/** Sends the search field's text to [StoreOrdersViewModel.setSearch]. */
internal class SetSearchAction(
    private val viewModel: StoreOrdersViewModel,
) : (String) -> Unit {
    /**
     * Forwards every query unchanged to the view model, including empty strings.
     */
    override fun invoke(query: String) = viewModel.setSearch(query)
}
