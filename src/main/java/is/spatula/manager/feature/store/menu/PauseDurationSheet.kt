/*
 * Applies the duration picked in the grid to whichever target the pending pause action names, then
 * clears that action.
 */
package `is`.spatula.manager.feature.store.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PauseDurationSheet(action: PauseAction, viewModel: MenuViewModel, state: MutableState<PauseAction?>) {
    // Each PauseAction variant maps to one view-model pause call, and each call receives the same
    // chosen duration string.
    DurationGrid { isoDuration ->
        when (action) {
            is PauseAction.Product -> viewModel.pauseProduct(action.id, isoDuration)
            is PauseAction.Variant -> viewModel.pauseVariant(action.pid, action.vid, isoDuration)
            is PauseAction.CategoryAll -> viewModel.pauseAllInCategory(action.ids, isoDuration)
            is PauseAction.CategorySize -> viewModel.pauseCategorySize(action.products, action.sizeName, isoDuration)
            is PauseAction.Modifier -> viewModel.pauseModifier(action.groupId, action.modId, isoDuration)
        }
        // Close the sheet once the pause has been requested.
        state.value = null
    }
}
