package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Generic API response wrapper.
 */
@Serializable
data class ApiResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
    val error: ApiError? = null,
)
