/*
 * Describes a store's online, ordering, pause and opening status as a serializable model, with
 * defaults for every property when fields are absent.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Absent flags decode differently: isCurrentlyOpen becomes true, while isOnline and
 * isAcceptingOrders become false.
 */
@Serializable
data class StoreStatusDto(
    val id: String = "",
    val name: String = "",
    val isOnline: Boolean = false,
    val isAcceptingOrders: Boolean = false,
    val pauseUntil: String? = null,
    val pauseReason: String? = null,
    val currency: String? = null,
    val timezone: String? = null,
    val isCurrentlyOpen: Boolean = true,
)
