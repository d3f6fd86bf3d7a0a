/*
 * Loads one order for the selected store and exposes it as UI state for a detail screen.
 * Construction starts the first load. Status changes, cancellation and refunds all go through
 * mutate, which runs the repository call and then refetches the order.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.models.OrderDto
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderDetailViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
    savedState: SavedStateHandle,
) : ViewModel() {

    private val orderId: String = savedState.get<String>("orderId") ?: ""
    /**
     * A getter, so each request uses whichever store the session has selected at that moment.
     */
    private val storeId: String
        get() = storeSession.selected.value?.id ?: ""

    /**
     * The currency comes from the store selected at construction; nothing here updates it
     * afterwards.
     */
    private val _ui = MutableStateFlow(OrderDetailUiState(currency = storeSession.selected.value?.currency))
    val ui: StateFlow<OrderDetailUiState> = _ui.asStateFlow()

    init {
        load()
    }

    fun load() {
        _ui.update { it.copy(isLoading = true, error = false) }
        viewModelScope.launch {
            val r = repo.order(storeId, orderId)
            val o = r.data
            // A load needs both the success flag and non-null data; otherwise error is set and any
            // earlier order stays shown.
            if (r.success && o != null) {
                _ui.update { it.copy(isLoading = false, order = o) }
            } else {
                _ui.update { it.copy(isLoading = false, error = true) }
            }
        }
    }

    fun setStatus(status: String) = mutate { repo.setOrderStatus(storeId, orderId, status) }

    fun cancel(reason: String) = mutate {
        repo.setOrderStatus(storeId, orderId, "cancelled", reason)
    }

    fun refund() = mutate { repo.refund(storeId, orderId) }

    /**
     * The result of op is not read. The outcome shows only through the refetched order, and a
     * failed mutation never sets error.
     */
    private fun mutate(op: suspend () -> ApiResponse<OrderDto>) {
        _ui.update { it.copy(isUpdating = true) }
        viewModelScope.launch {
            op()
            // Clear isUpdating whether or not the reload returned data; keep the old order if it didn't.
            val r = repo.order(storeId, orderId)
            _ui.update { it.copy(isUpdating = false, order = r.data ?: it.order) }
        }
    }
}
