package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Mirror of Zod's issue shape, as returned in error details.
 */
@Serializable
data class ZodIssue(
    val code: String? = null,
    val message: String? = null,
    val path: List<String> = emptyList(),
)
