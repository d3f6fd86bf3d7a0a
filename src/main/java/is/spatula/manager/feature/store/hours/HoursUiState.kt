/*
 * Immutable snapshot of the store-hours screen: the fetched days plus loading, saving, saved and
 * error flags.
 */
package `is`.spatula.manager.feature.store.hours

import `is`.spatula.manager.core.network.models.StoreHoursDto

data class HoursUiState(
    val isLoading: Boolean = true,
    val days: List<StoreHoursDto> = emptyList(),
    val isSaving: Boolean = false,
    val saved: Boolean = false,
    val error: Boolean = false,
)
