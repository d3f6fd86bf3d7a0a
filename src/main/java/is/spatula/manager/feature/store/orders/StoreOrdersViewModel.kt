/*
 * Keeps the orders screen's state in one StateFlow, filled by repository fetches for the currently
 * selected store. On creation it watches the selected store's id and calls load for the first
 * value and for each change. load tracks its coroutine in loadJob and cancels the previous one.
 * setStatus and refresh launch their own fetches outside loadJob, so none of them cancels the
 * others. Tab, search and filter setters only record values in the state.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreOrdersViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    private val _ui = MutableStateFlow(OrdersUiState())
    val ui: StateFlow<OrdersUiState> = _ui.asStateFlow()

    /**
     * Falls back to an empty id when no store is selected, and that id is still passed to the
     * repository.
     */
    private val storeId: String
        get() = storeSession.selected.value?.id ?: ""

    /** The running load; a newer load cancels it. */
    private var loadJob: Job? = null

    init {
        // Reload whenever the selected store changes
        viewModelScope.launch {
            // Repeated emissions of the same id are dropped, so reselecting the current store does
            // not reload.
            storeSession.selected.map { it?.id }.distinctUntilChanged().collectLatest { load() }
        }
    }

    fun load() {
        val store = storeSession.selected.value
        // Currency is read from the store at call time, and any earlier error is cleared before
        // fetching.
        _ui.update { it.copy(isLoading = true, error = false, currency = store?.currency) }
        // Cancelling first leaves loadJob pointing only at the newest fetch.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val r = repo.orders(store?.id ?: "")
            if (r.success && r.data != null) {
                _ui.update {
                    it.copy(
                        isLoading = false,
                        orders = r.data.orders,
                    )
                }
            } else {
                // The previous orders list is kept; only the error flag is raised.
                _ui.update { it.copy(isLoading = false, error = true) }
            }
        }
    }

    fun selectTab(tab: OrderTab) = _ui.update { it.copy(tab = tab) }

    fun setSearch(q: String) = _ui.update { it.copy(searchQuery = q) }

    fun setFilter(f: String?) = _ui.update { it.copy(activeFilter = f) }

    /**
     * Advance an order's status, then re-fetch the order list.
     */
    fun setStatus(orderId: String, nextStatus: String) {
        // Only one id is held, so a second call replaces it and whichever call finishes first
        // clears it to null.
        _ui.update { it.copy(updatingOrderId = orderId) }
        viewModelScope.launch {
            // The result of the status change is not checked; the list is re-fetched either way.
            repo.setOrderStatus(storeId, orderId, nextStatus)
            val r = repo.orders(storeId)
            _ui.update { cur ->
                cur.copy(
                    orders = r.data?.orders ?: cur.orders,
                    updatingOrderId = null,
                )
            }
        }
    }

    /** Pull-to-refresh: re-fetch silently (does not flip the full loading state). */
    fun refresh() {
        // Separate from isLoading, so the existing list can stay visible while this fetch runs.
        _ui.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            val r = repo.orders(storeId)
            if (r.success && r.data != null) {
                _ui.update {
                    it.copy(
                        isRefreshing = false,
                        orders = r.data.orders,
                    )
                }
            } else {
                // A failed refresh keeps the current list and leaves error untouched.
                _ui.update { it.copy(isRefreshing = false) }
            }
        }
    }
}
