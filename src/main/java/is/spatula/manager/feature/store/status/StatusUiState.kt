/*
 * Store status screen state; status stays null until a load succeeds, and isSaving marks a pending
 * change.
 */
package `is`.spatula.manager.feature.store.status

import `is`.spatula.manager.core.network.models.StoreStatusDto

data class StatusUiState(
    val isLoading: Boolean = true,
    val status: StoreStatusDto? = null,
    val isSaving: Boolean = false,
    val error: Boolean = false,
)
