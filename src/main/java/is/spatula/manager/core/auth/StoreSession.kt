package `is`.spatula.manager.core.auth

import `is`.spatula.manager.core.network.models.StoreDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory holder for the store the currently-signed-in user is operating
 * at.
 *
 * Scope: process-lifetime singleton.
 */
@Singleton
class StoreSession @Inject constructor() {
    /**
     * Starts as null, meaning no store is selected. Assigning an equal value does not re-emit to
     * collectors of selected.
     */
    private val _selected = MutableStateFlow<StoreDto?>(null)
    val selected: StateFlow<StoreDto?> = _selected.asStateFlow()

    fun select(store: StoreDto) {
        _selected.value = store
    }

    /** Clear the selected store. */
    fun clear() {
        _selected.value = null
    }
}
