/*
 * Statement period bounds and label; each field decodes empty when absent.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StatementPeriodDto(
    val start: String = "",
    val end: String = "",
    val label: String = "",
)
