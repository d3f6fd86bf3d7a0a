/*
 * Serializable variant record holding a price, status flags and an optional pause time.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Missing JSON keys take these defaults, so an absent isActive decodes as true.
 */
@Serializable
data class VariantDto(
    val id: String = "",
    val name: String = "",
    val price: Long = 0,
    val isDefault: Boolean = false,
    val isActive: Boolean = true,
    val pausedUntil: String? = null,
)
