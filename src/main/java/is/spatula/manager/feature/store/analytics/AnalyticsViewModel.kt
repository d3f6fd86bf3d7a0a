/*
 * Keeps the analytics screen state in a StateFlow and fetches a summary from the repository for
 * the selected store and period. Construction starts the first load. Changing the period stores
 * the new value and then reloads. Each load raises the loading flag, cancels the previous job, and
 * on completion writes either the data or an error flag.
 */
package `is`.spatula.manager.feature.store.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AnalyticsViewModel
    @Inject
    constructor(
        private val repo: StoreRepository,
        private val storeSession: StoreSession,
    ) : ViewModel() {
        private val _ui =
            MutableStateFlow(
                AnalyticsUiState(currency = storeSession.selected.value?.currency),
            )
        val ui: StateFlow<AnalyticsUiState> = _ui.asStateFlow()

        // Read from the session on every call; with no store selected this yields an empty id.
        private val storeId get() = storeSession.selected.value?.id.orEmpty()

        /** The running load; a newer load (another period) cancels it. */
        private var loadJob: Job? = null

        init {
            load()
        }

        fun setPeriod(period: String) {
            _ui.update { it.copy(period = period) }
            load()
        }

        fun load() {
            _ui.update { it.copy(isLoading = true, error = false) }
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                // The period is read inside the coroutine, so it picks up the value setPeriod
                // stored just before calling load().
                val r = repo.analytics(storeId, _ui.value.period)
                if (r.success && r.data != null) {
                    _ui.update { it.copy(isLoading = false, data = r.data) }
                } else {
                    // Earlier data is kept on failure; only the error flag changes.
                    _ui.update { it.copy(isLoading = false, error = true) }
                }
            }
        }
    }
