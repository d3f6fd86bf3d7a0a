/*
 * Dashboard payload of tenant stats and stores; defaults let decoding tolerate missing fields.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TenantDashboardDto(
    val stats: TenantStatsDto = TenantStatsDto(),
    val stores: List<StoreDto> = emptyList(),
)
