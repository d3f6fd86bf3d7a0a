/*
 * Holds one printer's serialized fields and derives a status label and health flags from the
 * three-state result of its last print attempt.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON lacking a key still decodes.
 */
@Serializable
data class PrinterDto(
    val id: String = "",
    val name: String = "",
    val connectionType: String = "",
    val ipAddress: String? = null,
    val port: Int? = null,
    val isActive: Boolean = true,
    val isDefault: Boolean = false,
    val lastPrintSucceeded: Boolean? = null,
    val lastPrintError: String? = null,
    val lastPrintAttemptAt: String? = null
) {
    /**
     * A null result gives "No data", and then healthy and hasError are both false.
     */
    val statusLabel get() = when (lastPrintSucceeded) {
        true  -> "Online"
        false -> "Error"
        null  -> "No data"
    }
    val healthy get() = lastPrintSucceeded == true
    val hasError get() = lastPrintSucceeded == false
}
