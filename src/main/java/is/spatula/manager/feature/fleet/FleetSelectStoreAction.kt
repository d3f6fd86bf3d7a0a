package `is`.spatula.manager.feature.fleet

import androidx.compose.runtime.Composable
import `is`.spatula.manager.core.network.models.StoreDto

/**
 * Returns a lambda that notifies the view model before calling onStoreSelected.
 */
@Composable
private fun FleetSelectStoreAction(viewModel: FleetViewModel, store: FleetStore, onStoreSelected: (StoreDto) -> Unit) = { viewModel.onSelect(store.store); onStoreSelected(store.store) }
