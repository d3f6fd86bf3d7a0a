/*
 * Runs the store picker screen: it fetches the user's stores, then loads the all-stores sales
 * board, and applies bulk pause or resume to every store. All screen state sits in one StateFlow,
 * and each step replaces it through copy, so the screen always reads a single snapshot. Loading
 * starts at construction and can be run again through load().
 */
package `is`.spatula.manager.feature.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.network.models.StoreUpdateRequest
import `is`.spatula.manager.core.store.StoreRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StorePickerViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val storeRepository: StoreRepository,
    private val storeSession: StoreSession,
    private val api: ApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(StorePickerUiState())
    val uiState: StateFlow<StorePickerUiState> = _uiState.asStateFlow()

    init { load() }

    fun load() {
        // Clearing error here lets a retry remove an earlier failure, and stores from a previous
        // load stay visible meanwhile.
        _uiState.update { it.copy(isLoading = true, error = false) }
        viewModelScope.launch {
            val res = authRepository.fetchStores()
            if (res.success) {
                val stores = res.data ?: emptyList()
                // Stores appear before the board is ready, and boardLoading covers that gap. A
                // null data list becomes empty.
                _uiState.update { it.copy(isLoading = false, stores = stores, error = false, boardLoading = true) }
                val board = SalesBoardLoader.load(api, stores)
                _uiState.update { it.copy(board = board, boardLoading = false) }
            } else {
                // The board and stores from any earlier load are left as they were.
                _uiState.update { it.copy(isLoading = false, error = true) }
            }
        }
    }

    /** Pause every store until [pauseUntilIso] (ISO-8601). Sequential writes, then refresh. */
    fun pauseAll(pauseUntilIso: String) = bulk {
        storeRepository.updateStore(it.id, StoreUpdateRequest(isAcceptingOrders = false, pauseUntil = pauseUntilIso))
    }

    /** Resume (reopen + clear) every store. */
    fun resumeAll() = bulk {
        storeRepository.updateStore(it.id, StoreUpdateRequest(isAcceptingOrders = true, pauseUntil = null))
    }

    private fun bulk(op: suspend (StoreDto) -> Unit) {
        _uiState.update { it.copy(bulkBusy = true) }
        viewModelScope.launch {
            // Each store is written in turn, in list order, from the list held when the coroutine
            // runs.
            _uiState.value.stores.forEach { op(it) }
            val res = authRepository.fetchStores()
            // If the refetch fails, the previous store list is kept.
            _uiState.update { it.copy(bulkBusy = false, stores = if (res.success) res.data ?: emptyList() else it.stores) }
        }
    }

    fun onSelect(store: StoreDto) {
        storeSession.select(store)
    }

    fun onSignOut() {
        authRepository.logout()
        storeSession.clear()
    }
}
