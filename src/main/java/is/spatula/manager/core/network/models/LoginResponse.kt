/*
 * Holds a login reply decoded by kotlinx.serialization; every field has a default, so JSON lacking
 * any key still decodes.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String = "",
    val refreshToken: String = "",
    val user: AuthUser? = null,
    val mfaRequired: Boolean = false,
    val mustEnrollMfa: Boolean = false,
    val factorId: String? = null,
)
