/*
 * Builds a click handler that passes the chosen StoreDto to the view model first, then to the
 * caller.
 */
package `is`.spatula.manager.feature.fleet

import `is`.spatula.manager.core.network.models.StoreDto

internal fun FleetSelectStoreAction(viewModel: FleetViewModel, store: FleetStore, onStoreSelected: (StoreDto) -> Unit) = { viewModel.onSelect(store.store); onStoreSelected(store.store) }
