package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * All fields have defaults, so payloads missing any key still decode.
 */
@Serializable
/** One status event of an order. */
data class OrderStatusEventDto(
    val id: String = "",
    val status: String = "",
    val note: String? = null,
    val createdAt: String? = null,
)
