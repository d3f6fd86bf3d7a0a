/*
 * Draws the fleet row at a list index, marking it busy when its store id equals the state's
 * busyStoreId.
 */
package `is`.spatula.manager.feature.fleet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `is`.spatula.manager.core.network.models.StoreDto

internal class FleetItemsContent(
    private val items: List<FleetStore>,
    private val viewModel: FleetViewModel,
    private val onStoreSelected: (StoreDto) -> Unit,
    private val state: State<FleetUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val store = items[index]
        // Each action is remembered with its inputs as keys, so recomposing with an unchanged
        // store reuses the same action object.
        FleetStoreRow(
            store = store,
            busy = state.value.busyStoreId == store.store.id,
            onRowClick = remember(viewModel, store, onStoreSelected) { FleetSelectStoreAction(viewModel, store, onStoreSelected) },
            onPauseToggle = remember(viewModel, store) { FleetTogglePauseAction(viewModel, store) },
        )
    }
}
