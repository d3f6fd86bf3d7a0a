package `is`.spatula.manager.feature.store.payouts

import `is`.spatula.manager.core.network.models.StatementPeriodDto

/** Click action that hands the period to [onStatement]. */
internal fun statementPeriodClick(
    onStatement: (StatementPeriodDto) -> Unit,
    period: StatementPeriodDto,
): () -> Unit = { onStatement(period) }
