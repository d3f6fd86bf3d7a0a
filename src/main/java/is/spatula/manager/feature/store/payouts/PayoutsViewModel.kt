/*
 * Holds the payouts screen state for the selected store, publishing balance, schedule, payout list
 * and statement periods through one StateFlow. load runs at creation and again after a successful
 * schedule change, checking the balance first and stopping there if the feature is unavailable.
 * Transaction and statement lookups are suspend calls that return their data to the caller and
 * leave the shared state untouched. Each public call returns early when no store is selected.
 */
package `is`.spatula.manager.feature.store.payouts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.PayoutBalanceDto
import `is`.spatula.manager.core.network.models.PayoutDto
import `is`.spatula.manager.core.network.models.PayoutScheduleDto
import `is`.spatula.manager.core.network.models.PayoutScheduleUpdateRequest
import `is`.spatula.manager.core.network.models.PayoutTxnDto
import `is`.spatula.manager.core.network.models.StatementDto
import `is`.spatula.manager.core.network.models.StatementPeriodDto
import `is`.spatula.manager.core.store.PayoutsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PayoutsViewModel @Inject constructor(
    private val repo: PayoutsRepository,
    private val storeSession: StoreSession,
) : ViewModel() {

    /**
     * Starts in the loading state; both outcomes of load set loading back to false.
     */
    data class UiState(
        val loading: Boolean = true,
        // Set when the balance endpoint reports the payouts feature as disabled.
        val featureDisabled: Boolean = false,
        val balance: PayoutBalanceDto? = null,
        val schedule: PayoutScheduleDto? = null,
        val payouts: List<PayoutDto> = emptyList(),
        val statements: List<StatementPeriodDto> = emptyList(),
    )

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    val currency: String? get() = storeSession.selected.value?.currency

    init {
        load()
    }

    fun load() {
        val store = storeSession.selected.value ?: return
        _state.update { it.copy(loading = true) }
        viewModelScope.launch {
            // If the balance call reports the feature as disabled, skip the remaining endpoints.
            val balanceResponse = repo.balance(store.id)
            // Either error code marks the feature unavailable; any other balance error falls
            // through to the remaining calls.
            if (balanceResponse.error?.code == "FEATURE_DISABLED" || balanceResponse.error?.code == "HTTP_403") {
                _state.update { it.copy(loading = false, featureDisabled = true) }
                return@launch
            }
            // The three calls run one after another, and a failed one yields a null schedule or an
            // empty list instead of aborting the load.
            val schedule = repo.schedule(store.id).data
            val payouts = repo.payouts(store.id).data?.payouts ?: emptyList()
            val statements = repo.statements(store.id).data?.periods ?: emptyList()
            // One update publishes all results together, so observers never see a partly refreshed
            // state.
            _state.update {
                it.copy(
                    loading = false,
                    balance = balanceResponse.data,
                    schedule = schedule,
                    payouts = payouts,
                    statements = statements,
                )
            }
        }
    }

    /**
     * Results are fetched on demand and never cached in state; a failed response gives an empty
     * list.
     */
    suspend fun transactions(payoutId: String): List<PayoutTxnDto> {
        val store = storeSession.selected.value ?: return emptyList()
        return repo.transactions(store.id, payoutId).data?.transactions ?: emptyList()
    }

    suspend fun statement(weekStart: String): StatementDto? {
        val store = storeSession.selected.value ?: return null
        return repo.statement(store.id, weekStart).data?.statement
    }

    fun updateSchedule(interval: String, delayDays: Int?, onDone: (Boolean) -> Unit) {
        // With no selected store, the callback reports failure at once and nothing is launched.
        val store = storeSession.selected.value ?: return onDone(false)
        viewModelScope.launch {
            // Reuses the anchor from the last loaded schedule, or sends null if none was loaded.
            val current = _state.value.schedule
            val body = PayoutScheduleUpdateRequest(
                interval = interval,
                anchor = current?.anchor,
                delayDays = if (interval == "manual") null else delayDays,
            )
            val res = repo.updateSchedule(store.id, body)
            // load launches its own coroutine, so onDone runs before the refreshed state arrives.
            if (res.success) load()
            onDone(res.success)
        }
    }
}
