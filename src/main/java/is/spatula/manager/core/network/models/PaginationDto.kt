/*
 * Page metadata for a list response; page defaults to 1, and limit and total default to 0.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PaginationDto(
    val page: Int = 1,
    val limit: Int = 0,
    val total: Int = 0,
)
