package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Common error shape from the Spatula server.
 *
 * All fields are optional so the same type can deserialize differently shaped error bodies.
 */
@Serializable
data class ApiError(
    val code: String? = null,
    val message: String? = null,
    val requestId: String? = null,
    val name: String? = null,
    val issues: List<ZodIssue>? = null,
) {
    /**
     * Best-available human message. Tries `message` → first issue's `message` →
     * `name` → null.
     */
    val displayMessage: String?
        get() = message
            ?: issues?.firstOrNull()?.message
            ?: name
}
