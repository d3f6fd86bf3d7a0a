/*
 * Serializable record of one health entity, decoded by kotlinx.serialization; every field has a
 * default, so keys missing from the input do not fail decoding.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class HealthEntityDto(
    val id: String = "",
    val name: String = "",
    val deviceType: String = "",
    val status: String = "",
    val isOnline: Boolean = false
)
