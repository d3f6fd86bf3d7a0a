package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking any field still decodes, possibly with empty id or
 * name. noStock plays no part in paused.
 */
@Serializable
data class MenuModifierDto(
    val id: String         = "",
    val modifierGroupId: String = "",
    val name: String       = "",
    val displayName: String? = null,        // preferred over name for the label when not blank
    val price: Long        = 0L,
    val isActive: Boolean  = true,
    val noStock: Boolean   = false,
    val pausedUntil: String? = null,
    val sortOrder: Int     = 0
) {
    // Display label: displayName when it is set and not blank, otherwise name
    val label: String get() = displayName?.ifBlank { null } ?: name

    /**
     * True when this modifier should be treated as unavailable for ordering:
     * either isActive = false or a pausedUntil timestamp is set.
     */
    val paused: Boolean get() = !isActive || pausedUntil != null
}
