/*
 * All fields are nullable and default to null, so a notification payload missing any of them still
 * decodes.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderNotificationDto(
    val event: String? = null,
    val channel: String? = null,
    val status: String? = null,
    val errorMessage: String? = null,
    val createdAt: String? = null,
)
