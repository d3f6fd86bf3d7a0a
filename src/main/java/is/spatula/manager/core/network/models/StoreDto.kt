/*
 * Holds one store record for kotlinx.serialization to decode or encode, with a default for every
 * field.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, a payload missing any key still decodes, filling empty
 * strings, false or null.
 */
@Serializable
data class StoreDto(
    val id: String = "",
    val tenantId: String = "",
    val name: String = "",
    val slug: String = "",
    val status: String = "",
    val city: String? = null,
    val logoUrl: String? = null,
    val currency: String? = null,
    val timezone: String? = null,
    val isOnline: Boolean = false,
    val isAcceptingOrders: Boolean = false,
    val commissionPercentage: Int? = null
)
