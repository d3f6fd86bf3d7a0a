/*
 * Serializable login body holding an email and password; neither has a default, so decoding fails
 * when either key is missing.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
