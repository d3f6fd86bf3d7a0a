/*
 * Holds one menu modifier group decoded by kotlinx.serialization; every field has a default, so
 * payloads that omit a key still decode.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MenuModifierGroupDto(
    val id: String = "",
    val name: String = "",
    val displayName: String? = null,
    val sortOrder: Int = 0,
    val isIngredientRemoval: Boolean = false,
    val modifiers: List<MenuModifierDto> = emptyList(),
) {
    /**
     * A null or whitespace-only displayName falls back to name.
     */
    val label: String get() = displayName?.takeIf { it.isNotBlank() } ?: name
}
