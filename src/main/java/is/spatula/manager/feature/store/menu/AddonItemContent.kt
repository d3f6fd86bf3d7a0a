package `is`.spatula.manager.feature.store.menu

import androidx.compose.runtime.Composable

@Composable
fun AddonItemContent(
    items: List<AddonGroup>,
    index: Int,
    state: MenuUiState,
    onPause: (String, String) -> Unit,
    onResume: (String, String) -> Unit,
) {
    // Index must be valid for items; the state's single busyModifierId is passed on unchanged.
    AddonGroupCard(
        group = items[index],
        currency = state.currency,
        busyModifierId = state.busyModifierId,
        onPause = onPause,
        onResume = onResume,
    )
}
