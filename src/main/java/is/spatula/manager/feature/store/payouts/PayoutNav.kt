/*
 * Closed set of Payouts destinations, so a when expression over PayoutNav must handle Hub, Detail
 * and Statement or it will not compile.
 */
package `is`.spatula.manager.feature.store.payouts

import `is`.spatula.manager.core.network.models.PayoutDto
import `is`.spatula.manager.core.network.models.StatementPeriodDto

// Internal navigation destinations for the Payouts surface
sealed interface PayoutNav {
    /**
     * Hub takes no arguments, so one shared object serves every navigation to it.
     */
    data object Hub : PayoutNav
    /**
     * Detail and Statement compare equal when their carried objects compare equal.
     */
    data class Detail(val payout: PayoutDto) : PayoutNav
    data class Statement(val period: StatementPeriodDto) : PayoutNav
}
