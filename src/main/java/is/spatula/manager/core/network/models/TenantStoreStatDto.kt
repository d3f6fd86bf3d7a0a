/*
 * Serializable per-store daily stats; the defaults let JSON that omits any field still decode.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TenantStoreStatDto(
    val id: String = "",
    val name: String = "",
    val city: String? = null,
    val ordersToday: Int = 0,
    val revenueToday: Long = 0,
)
