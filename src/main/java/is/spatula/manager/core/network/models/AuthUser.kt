package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * The signed-in user's identity; tenantId and storeId are null when the role has none.
 */
@Serializable
data class AuthUser(
    val id: String = "",
    val email: String = "",
    val role: String = "",
    val tenantId: String? = null,
    val storeId: String? = null,
)
