package `is`.spatula.manager.feature.store.orders

import `is`.spatula.manager.core.network.models.OrderDto

/**
 * Starts loading with no order; the error flag carries no message.
 */
data class OrderDetailUiState(
    val isLoading: Boolean = true,
    val order: OrderDto? = null,
    // Currency code, or `null` if not known.
    val currency: String? = null,
    val isUpdating: Boolean = false,
    val error: Boolean = false,
)
