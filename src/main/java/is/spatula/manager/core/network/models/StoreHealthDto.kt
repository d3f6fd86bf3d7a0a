package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes.
 */
@Serializable
data class StoreHealthDto(
    val id: String = "",
    val name: String = "",
    val slug: String = "",
    val isOnline: Boolean = false,
    val isAcceptingOrders: Boolean = false,
    val timezone: String? = null,
    val overallStatus: String = "",
    val devices: List<HealthEntityDto> = emptyList(),
    val printers: List<HealthEntityDto> = emptyList(),
) {
    /** True if at least one merchant-app device is online or stale; null if there is no merchant-app device. */
    val merchantAppOnline: Boolean?
        get() {
            val merchants = devices.filter { it.deviceType.equals("merchant", ignoreCase = true) }
            // Null rather than false lets callers tell a store with no merchant device from one
            // whose merchants are all offline.
            if (merchants.isEmpty()) return null
            return merchants.any {
                it.status.equals("online", ignoreCase = true) ||
                    it.status.equals("stale", ignoreCase = true)
            }
        }
}
