/*
 * Wraps one optional statement, which decodes to null when the input lacks that field.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StatementDetailDto(
    val statement: StatementDto? = null,
)
