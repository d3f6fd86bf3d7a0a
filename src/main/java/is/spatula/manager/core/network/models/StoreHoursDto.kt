/*
 * Describes one day's store hours, and the defaults let decoding succeed when any field is
 * missing.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StoreHoursDto(
    val id: String = "",
    val dayOfWeek: Int = 0,
    val openTime: String = "",
    val closeTime: String = "",
    val isClosed: Boolean = false,
)
