/*
 * Draws a close icon that sets the search query to an empty string through the view model when
 * clicked. Emptying the query makes the check below false, so the icon drops out once the state
 * changes.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/** Trailing close icon that clears the search query — shown only when there's text. */
@Composable
internal fun ClearSearchIcon(
    viewModel: StoreOrdersViewModel,
    state: State<OrdersUiState>,
) {
    // Reading state.value here makes Compose recompose this function when the query changes.
    if (state.value.searchQuery.isNotEmpty()) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Clear",
            modifier = Modifier.clickable { viewModel.setSearch("") },
        )
    }
}
