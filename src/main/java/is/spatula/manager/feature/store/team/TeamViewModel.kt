/*
 * Loads the selected store's team and creates staff members, and publishes progress and results
 * through a single TeamUiState flow. Construction starts a load. createStaff reloads the list
 * after a success and reports the outcome through a callback. Each call launches its own coroutine
 * in viewModelScope, so overlapping calls can finish in any order.
 */
package `is`.spatula.manager.feature.store.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.TeamCreateRequest
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TeamViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    private val _ui = MutableStateFlow(TeamUiState())
    val ui: StateFlow<TeamUiState> = _ui.asStateFlow()

    init {
        load()
    }

    /**
     * With no store selected, this returns an empty string, which goes to the repository
     * unchanged.
     */
    private fun storeId(): String = storeSession.selected.value?.id.orEmpty()

    fun load() {
        // This clears an earlier error but keeps the old members until new data arrives.
        _ui.update { it.copy(isLoading = true, error = false) }
        viewModelScope.launch {
            val res = repo.team(storeId())
            // A successful response with null data still counts as an error.
            if (res.success && res.data != null) {
                _ui.update { it.copy(isLoading = false, members = res.data) }
            } else {
                _ui.update { it.copy(isLoading = false, error = true) }
            }
        }
    }

    fun clearCreateError() {
        _ui.update { it.copy(createError = null) }
    }

    fun createStaff(request: TeamCreateRequest, onDone: (Boolean) -> Unit) {
        _ui.update { it.copy(isCreating = true, createError = null) }
        viewModelScope.launch {
            val res = repo.createStaff(storeId(), request)
            if (res.success) {
                _ui.update { it.copy(isCreating = false) }
                // The reload runs in a separate coroutine, so onDone(true) fires before the new
                // list arrives.
                load()
                onDone(true)
            } else {
                _ui.update {
                    // A fixed message is used when the response has no error text.
                    it.copy(isCreating = false, createError = res.error?.displayMessage ?: "Couldn’t add the member.")
                }
                onDone(false)
            }
        }
    }
}
