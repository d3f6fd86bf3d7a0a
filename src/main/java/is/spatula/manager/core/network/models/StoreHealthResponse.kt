/*
 * Holds store health entries, and a missing stores field decodes to an empty list.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StoreHealthResponse(
    val stores: List<StoreHealthDto> = emptyList()
)
