/*
 * Serializable request body that carries a list of store hours entries under the key hours.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class HoursUpdateRequest(
    val hours: List<StoreHoursDto>
)
