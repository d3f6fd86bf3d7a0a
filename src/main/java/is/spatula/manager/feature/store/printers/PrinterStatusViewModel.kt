/*
 * Loads the selected store's printer list from the repository into a PrinterUiState flow that the
 * screen observes. Loading starts on construction, and refresh sets isRefreshing before running
 * the same load, which clears both loading flags when the request ends.
 */
package `is`.spatula.manager.feature.store.printers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.store.StoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PrinterStatusViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    private val _ui = MutableStateFlow(PrinterUiState())
    val ui: StateFlow<PrinterUiState> = _ui.asStateFlow()

    private val storeId: String get() = storeSession.selected.value?.id.orEmpty()

    init { load() }

    fun load() {
        // isLoading is set only while no printers are held, so a reload keeps the current list on
        // screen.
        _ui.update { it.copy(isLoading = it.printers.isEmpty(), error = false) }
        viewModelScope.launch {
            val res = repo.printers(storeId)
            if (res.success && res.data != null) {
                _ui.update { it.copy(isLoading = false, isRefreshing = false, printers = res.data) }
            } else {
                // A failed reload flags an error only when there is nothing to show, so an older
                // list stays visible.
                _ui.update { it.copy(isLoading = false, isRefreshing = false, error = it.printers.isEmpty()) }
            }
        }
    }

    fun refresh() {
        _ui.update { it.copy(isRefreshing = true) }
        load()
    }
}
