/*
 * Binds one menu category to its header, turning header taps into view-model calls or into writes
 * to shared state that open a pause sheet or a size picker.
 */
package `is`.spatula.manager.feature.store.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `is`.spatula.manager.core.network.models.ProductDto

@Composable
internal fun CategoryHeaderItem(
    catId: String,
    products: List<ProductDto>,
    pausedCount: Int,
    expanded: Boolean,
    viewModel: MenuViewModel,
    state: State<MenuUiState>,
    pauseAction: MutableState<PauseAction?>,
    sizePickerProducts: MutableState<List<ProductDto>>,
) {
    // Pause-all and pause-by-size only set state for a later sheet to act on, while resume-all
    // calls the view model at once.
    CategoryHeader(
        label = state.value.categoryLabel(catId),
        totalCount = products.size,
        pausedCount = pausedCount,
        expanded = expanded,
        isSaving = state.value.isSaving,
        hasSizes = viewModel.sizeNamesIn(products).isNotEmpty(),
        onToggle = { viewModel.toggleCategory(catId) },
        onPauseAll = { pauseAction.value = PauseAction.CategoryAll(products.map { it.id }) },
        onResumeAll = { viewModel.resumeAllInCategory(products.map { it.id }) },
        onPauseSize = { sizePickerProducts.value = products },
    )
}
