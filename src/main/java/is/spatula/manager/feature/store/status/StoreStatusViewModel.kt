/*
 * Loads the selected store's status and sends accept or pause changes to the repository, exposing
 * both through a StatusUiState flow. Loading runs on construction. Each change goes through the
 * private update, which sets isSaving, takes the server's reply as the new status on success, and
 * reloads otherwise.
 */
package `is`.spatula.manager.feature.store.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.StoreUpdateRequest
import `is`.spatula.manager.core.store.StoreRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StoreStatusViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    private val _ui = MutableStateFlow(StatusUiState())
    val ui: StateFlow<StatusUiState> = _ui.asStateFlow()

    private val storeId: String get() = storeSession.selected.value?.id.orEmpty()

    init { load() }

    fun load() {
        // Every load sets isLoading, and any failure sets error, even while an older status is
        // still held.
        _ui.update { it.copy(isLoading = true, error = false) }
        viewModelScope.launch {
            val res = repo.status(storeId)
            if (res.success && res.data != null) {
                _ui.update { it.copy(isLoading = false, status = res.data) }
            } else {
                _ui.update { it.copy(isLoading = false, error = true) }
            }
        }
    }

    fun setAccepting(accepting: Boolean) {
        // Passes null where pauseFor passes the pause end time.
        update(StoreUpdateRequest(accepting, null))
    }

    fun pauseFor(hours: Long) {
        // For example, a 2-hour pause requested at 10:00 UTC sends an ISO-8601 UTC string for
        // 12:00, with accepting false.
        val until = Instant.now().plus(hours, ChronoUnit.HOURS).toString()
        update(StoreUpdateRequest(false, until))
    }

    private fun update(body: StoreUpdateRequest) {
        // isSaving is set before the request starts, and both result branches clear it.
        _ui.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            val res = repo.updateStore(storeId, body)
            if (res.success && res.data != null) {
                _ui.update { it.copy(isSaving = false, status = res.data) }
            } else {
                // On failure, reload to resync with the server state.
                _ui.update { it.copy(isSaving = false) }
                load()
            }
        }
    }
}
