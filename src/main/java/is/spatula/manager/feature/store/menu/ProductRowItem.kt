/*
 * Renders one product row and sends its pause taps into the shared pause action, while resume taps
 * go straight to the view model.
 */
package `is`.spatula.manager.feature.store.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `is`.spatula.manager.core.network.models.ProductDto

@Composable
internal fun ProductRowItem(
    products: List<ProductDto>,
    index: Int,
    viewModel: MenuViewModel,
    state: State<MenuUiState>,
    pauseAction: MutableState<PauseAction?>,
) {
    val  dto = products[index]
    // Only the row whose product id equals busyProductId shows as busy, and busyVariantId is
    // passed through for the row to compare.
    ProductRow(
        product = dto,
        currency = state.value.currency,
        isBusy = state.value.busyProductId == dto.id,
        busyVariantId = state.value.busyVariantId,
        onPauseProduct = { pauseAction.value = PauseAction.Product(dto.id) },
        onResumeProduct = { viewModel.resumeProduct(dto.id) },
        onPauseVariant = { vid -> pauseAction.value = PauseAction.Variant(dto.id, vid) },
        onResumeVariant = { vid -> viewModel.resumeVariant(dto.id, vid) },
    )
}
