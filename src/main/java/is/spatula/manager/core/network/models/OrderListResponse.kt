/*
 * Carries an order list and pagination data, each defaulting when absent from JSON.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderListResponse(
    val orders: List<OrderDto> = emptyList(),
    val pagination: PaginationDto = PaginationDto()
)
