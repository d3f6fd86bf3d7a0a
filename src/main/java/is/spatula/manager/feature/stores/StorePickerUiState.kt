package `is`.spatula.manager.feature.stores

import `is`.spatula.manager.core.network.models.StoreDto

/**
 * Starts in the loading state, so the first frame shows progress before the initial load runs.
 */
data class StorePickerUiState(
    val isLoading: Boolean = true,
    val stores: List<StoreDto> = emptyList(),
    val error: Boolean = false,
    /** True while a bulk maintenance action is being applied to all stores. */
    val bulkBusy: Boolean = false,
    /** The all-stores sales board; null until loaded. */
    val board: SalesBoard? = null,
    val boardLoading: Boolean = false,
)
