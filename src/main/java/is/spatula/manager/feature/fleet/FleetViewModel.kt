/*
 * Loads a tenant's stores, dashboard stats and per-store health into one observable UI state, and
 * lets the screen filter the list, pause or resume a store, select a store or sign out. load
 * merges three API results, preferring health data per store, and togglePause patches one store in
 * place. Every state change goes through update on the single backing flow.
 */
package `is`.spatula.manager.feature.fleet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.safeApiCallSimple
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.network.models.StoreUpdateRequest
import `is`.spatula.manager.core.network.models.TenantStatsDto
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FleetViewModel @Inject constructor(
    private val api: ApiService,
    private val storeRepo: StoreRepository,
    private val storeSession: StoreSession,
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(FleetUiState())
    val uiState: StateFlow<FleetUiState> = _uiState.asStateFlow()

    /**
     * Starts the first load as soon as the view model is created.
     */
    init { load() }

    fun load() {
        _uiState.update { it.copy(isLoading = true, error = false) }
        viewModelScope.launch {
            // The three calls run one after another in the same coroutine, and each result is
            // checked separately, so one failed call does not discard the others.
            val dashboard = safeApiCallSimple { api.tenantDashboard() }
            val storesRes = safeApiCallSimple { api.tenantStores() }
            val health = safeApiCallSimple { api.storeHealth() }

            // Fall back to the dashboard's store list when the stores endpoint returns nothing.
            val stores = storesRes.data?.takeIf { it.isNotEmpty() }
                ?: dashboard.data?.stores.orEmpty()

            // An error shows only when neither source gave stores and the dashboard call failed.
            // If the dashboard succeeds with no stores, an empty fleet is shown instead.
            if (stores.isEmpty() && !dashboard.success) {
                _uiState.update { it.copy(isLoading = false, error = true) }
                return@launch
            }

            // Health entries are keyed by store id. With duplicate ids, associateBy keeps the last
            // one.
            val healthByStore = health.data?.stores.orEmpty().associateBy { it.id }
            val fleet = stores.map { store ->
                val h = healthByStore[store.id]
                // Online status prefers merchantAppOnline, then health isOnline, then the store's
                // own flag. A store with no health entry uses its own values.
                FleetStore(
                    store = store,
                    online = h?.merchantAppOnline ?: h?.isOnline ?: store.isOnline,
                    acceptingOrders = h?.isAcceptingOrders ?: store.isAcceptingOrders,
                )
            }

            // Stats fall back to an empty TenantStatsDto when the dashboard gave no data.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    stats = dashboard.data?.stats ?: TenantStatsDto(),
                    stores = fleet,
                    error = false,
                )
            }
        }
    }

    fun setFilter(filter: FleetFilter) {
        _uiState.update { it.copy(filter = filter) }
    }

    fun togglePause(fs: FleetStore) {
        // Only one busy id is held, so a second toggle replaces it and the first completion clears
        // it.
        _uiState.update { it.copy(busyStoreId = fs.store.id) }
        viewModelScope.launch {
            // The request is built from the acceptingOrders value passed in by the caller, not
            // from the current state.
            val result = storeRepo.updateStore(fs.store.id, StoreUpdateRequest(!fs.acceptingOrders))
            // Prefer the server's post-update state; otherwise assume the toggle took effect.
            val resolved = result.data?.isAcceptingOrders ?: !fs.acceptingOrders
            // Patches by id against the current list, so a store dropped by a reload in the
            // meantime is not re-added. busyStoreId is cleared even when the update failed.
            _uiState.update { st ->
                st.copy(
                    stores = st.stores.map {
                        if (it.store.id == fs.store.id) it.copy(acceptingOrders = resolved) else it
                    },
                    busyStoreId = null,
                )
            }
        }
    }

    fun onSelect(store: StoreDto) = storeSession.select(store)
    fun onSignOut() {
        // Logs out first, then clears the selected store session.
        authRepository.logout()
        storeSession.clear()
    }
}
