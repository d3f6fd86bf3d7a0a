/*
 * Loads the selected store's weekly hours into a state flow, lets the user mark days closed, and
 * sends the edited list back. load and save each set their busy flag at once, then launch a
 * coroutine that clears it and sets error on failure. toggleClosed changes only local state, so
 * save must follow to store the edits.
 */
package `is`.spatula.manager.feature.store.hours

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HoursViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    private val _ui = MutableStateFlow(HoursUiState())
    val ui: StateFlow<HoursUiState> = _ui.asStateFlow()

    // Empty when no store is selected.
    private val storeId get() = storeSession.selected.value?.id ?: ""

    /**
     * Starts the first fetch on creation, which is why HoursUiState starts with isLoading true.
     */
    init { load() }

    fun load() {
        _ui.update { it.copy(isLoading = true, error = false) }
        viewModelScope.launch {
            val response = repo.hours(storeId)
            val data = response.data
            if (response.success && data != null) {
                // Sorting by dayOfWeek gives a fixed display order whatever order the server
                // returns.
                _ui.update { it.copy(isLoading = false, days = data.sortedBy { d -> d.dayOfWeek }) }
            } else {
                _ui.update { it.copy(isLoading = false, error = true) }
            }
        }
    }

    /**
     * Changes every entry with a matching dayOfWeek; an unmatched day leaves the list as it was
     * but still clears saved.
     */
    fun toggleClosed(dayOfWeek: Int, closed: Boolean) {
        _ui.update { state ->
            state.copy(days = state.days.map { if (it.dayOfWeek == dayOfWeek) it.copy(isClosed = closed) else it }, saved = false)
        }
    }

    fun save() {
        _ui.update { it.copy(isSaving = true, saved = false, error = false) }
        viewModelScope.launch {
            // Sends the whole current days list, not only the changed entries.
            val response = repo.updateHours(storeId, _ui.value.days)
            if (response.success) {
                // Keep the local days when the server returns none.
                _ui.update { it.copy(isSaving = false, days = response.data?.sortedBy { d -> d.dayOfWeek } ?: it.days, saved = true) }
            } else {
                // A new save or load clears error; saved stays false after a failed save.
                _ui.update { it.copy(isSaving = false, error = true) }
            }
        }
    }
}
