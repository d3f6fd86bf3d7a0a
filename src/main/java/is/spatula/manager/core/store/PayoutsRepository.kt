/*
 * Fetches and updates a store's payout data through ApiService, one suspend method per endpoint,
 * each wrapping its call in safeApiCallSimple and returning that ApiResponse. The methods hold no
 * state and need no call order, and all are keyed by storeId.
 */
package `is`.spatula.manager.core.store

import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.safeApiCallSimple
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.models.PayoutBalanceDto
import `is`.spatula.manager.core.network.models.PayoutDto
import `is`.spatula.manager.core.network.models.PayoutScheduleDto
import `is`.spatula.manager.core.network.models.PayoutScheduleUpdateRequest
import `is`.spatula.manager.core.network.models.PayoutTxnsDto
import `is`.spatula.manager.core.network.models.PayoutsListDto
import `is`.spatula.manager.core.network.models.StatementDetailDto
import `is`.spatula.manager.core.network.models.StatementsListDto

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single injected instance is shared across the component that scopes it.
 */
@Singleton
class PayoutsRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun balance(storeId: String): ApiResponse<PayoutBalanceDto> = safeApiCallSimple { api.payoutBalance(storeId) }
    suspend fun schedule(storeId: String): ApiResponse<PayoutScheduleDto> = safeApiCallSimple { api.payoutSchedule(storeId) }
    /**
     * Sends the body for this store and returns the schedule the API gives back.
     */
    suspend fun updateSchedule(storeId: String, body: PayoutScheduleUpdateRequest): ApiResponse<PayoutScheduleDto> =
        safeApiCallSimple { api.updatePayoutSchedule(storeId, body) }
    suspend fun payouts(storeId: String): ApiResponse<PayoutsListDto> = safeApiCallSimple { api.payouts(storeId) }
    suspend fun payout(storeId: String, payoutId: String): ApiResponse<PayoutDto> = safeApiCallSimple { api.payout(storeId, payoutId) }
    /**
     * Lists the transactions of one payout, addressed by both store id and payout id.
     */
    suspend fun transactions(storeId: String, payoutId: String): ApiResponse<PayoutTxnsDto> = safeApiCallSimple { api.payoutTransactions(storeId, payoutId) }
    suspend fun statements(storeId: String): ApiResponse<StatementsListDto> = safeApiCallSimple { api.payoutStatements(storeId) }
    /**
     * weekStart is passed to the API unchanged; no date format is checked here.
     */
    suspend fun statement(storeId: String, weekStart: String): ApiResponse<StatementDetailDto> = safeApiCallSimple { api.payoutStatement(storeId, weekStart) }
}
