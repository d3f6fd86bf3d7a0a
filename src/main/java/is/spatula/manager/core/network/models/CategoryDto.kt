/*
 * Serializable category record; every field has a default, so missing keys still decode.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class CategoryDto(
    val id: String = "",
    val name: String = "",
    val displayName: String? = null,
    val isVisible: Boolean = true,
    val sortOrder: Int = 0,
) {
    /**
     * A null or blank displayName, such as " ", falls back to name.
     */
    val label: String get() = displayName?.takeIf { it.isNotBlank() } ?: name
}
