package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * status has no default and is required; note and cancellationReason are optional.
 */
@Serializable
/** Body of an order status change. */
data class OrderStatusUpdate(
    val status: String,
    val note: String? = null,
    val cancellationReason: String? = null,
)
