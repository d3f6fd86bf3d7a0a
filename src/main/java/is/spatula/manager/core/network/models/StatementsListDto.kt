/*
 * Wraps statement periods for serialization; a missing field decodes as empty.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StatementsListDto(
    val periods: List<StatementPeriodDto> = emptyList(),
)
