package `is`.spatula.manager.feature.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import `is`.spatula.manager.core.ai.AiBriefBaseline
import `is`.spatula.manager.core.ai.AiBriefRepository
import `is`.spatula.manager.core.ai.AiBriefRequest
import `is`.spatula.manager.core.ai.AiBriefResponse
import `is`.spatula.manager.core.ai.AiBriefToday
import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.auth.SessionRepository
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.store.StoreRepository
import `is`.spatula.manager.core.util.formatMoney

import java.time.LocalDate

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Drives the store shell — the manager's (multiple) stores and which one is
 * active — plus the dashboard's AI shift brief. Reads / writes the app-wide
 * [StoreSession], so the selection is shared with other screens.
 */
class StoreShellViewModel @Inject constructor(
    private val storeSession: StoreSession,
    private val authRepository: AuthRepository,
    private val repo: StoreRepository,
    private val aiBrief: AiBriefRepository,
    private val session: SessionRepository,
) : ViewModel() {

    /** Name of the currently-selected store, or a placeholder when none is selected. */
    val storeName: StateFlow<String> = storeSession.selected
        .map { it.displayLabel() }
        .stateIn(viewModelScope, SharingStarted.Eagerly,
            storeSession.selected.value.displayLabel())

    private val _stores = MutableStateFlow<List<StoreDto>>(emptyList())
    /** The manager's stores, for the account sheet. */
    val stores: StateFlow<List<StoreDto>> = _stores.asStateFlow()

    /** Load the store list (for the account sheet) once the shell is mounted. */
    init {
        viewModelScope.launch {
            val res = authRepository.fetchStores()
            // On failure or missing data the list keeps its previous value, empty at start.
            res.data?.takeIf { res.success }?.let { _stores.value = it }
        }
    }

    /** Store name, falling back to the slug when the name is blank, or "Store" when there is no store. */
    private fun StoreDto?.displayLabel(): String =
        this?.let { it.name.ifBlank { it.slug } } ?: "Store"

    /** Persist the chosen store to the shared session. */
    fun selectStore(store: StoreDto) {
        // Other screens reading the shared session see the change, and storeName updates from it.
        storeSession.select(store)
    }

    // ── AI shift brief ───────────────────────────────────────────────────────

    /** The brief UI: whether it is loading, the brief (if any), whether loading has finished, and whose store it is. */
    data class BriefUi(val loading: Boolean = false, val brief: AiBriefResponse? = null, val loaded: Boolean = false, val storeId: String? = null)

    private val _brief = MutableStateFlow(BriefUi())
    val brief: StateFlow<BriefUi> = _brief.asStateFlow()

    /** Lazily generate the shift brief for the active store (dashboard feeds). */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    fun loadBrief() {
        /**
         * Only a non-null brief for the selected store stops a later call; a finished load that
         * produced no brief, or a brief for another store, lets the next call request again.
         */
        if (_brief.value.brief != null && _brief.value.storeId == storeSession.selected.value?.id) return // already loaded
        /**
         * With no selected store the state is left untouched, so loaded stays false.
         */
        val store = storeSession.selected.value ?: return
        if (!aiBrief.enabled) {
            // AI brief disabled → marked as loaded with no brief.
            _brief.value = BriefUi(loading = false, loaded = true)
            return
        }
        /**
         * Set before the coroutine starts so the UI shows loading at once.
         */
        _brief.value = BriefUi(loading = true)
        viewModelScope.launch {
            val dash = repo.dashboard(store.id).data
            // Without dashboard figures no brief is requested; the brief is marked loaded with
            // nothing in it.
            if (dash == null) {
                _brief.value = BriefUi(loading = false, loaded = true)
                return@launch
            }
            val cur = store.currency
            // Baseline = last-7-day average (analytics); left out when there are no orders or the call fails.
            val baseline = runCatching {
                // Averages over the 7-day window, e.g. 20 orders gives 20 / 7.0 ≈ 2.86, shown as
                // "3"; zero orders gives no baseline rather than a zero one.
                repo.analytics(store.id, period = "7d").data?.takeIf { it.totalOrders > 0 }?.let {
                    AiBriefBaseline(
                        period = "last 7 days",
                        avgOrdersPerDay = "%.0f".format(it.totalOrders / 7.0),
                        avgRevenuePerDay = formatMoney(it.totalRevenue / 7, cur),
                        repeatCustomerRatePct = it.repeatCustomerRate,
                    )
                }
            }.getOrNull()
            val req = AiBriefRequest(
                region = session.getApiBaseUrl(),
                storeName = store.name.ifBlank { "your store" },
                today = AiBriefToday(
                    orders = dash.ordersToday, revenue = formatMoney(dash.revenueToday, cur),
                    activeOrders = dash.activeOrders, avgOrder = formatMoney(dash.avgOrderValue, cur),
                ),
                baseline = baseline,
                // No issues are sent.
                issues = emptyList(),
                // Closed when the store isn't accepting orders.
                storePaused = !store.isAcceptingOrders,
            )
            // The date is the device's local date in ISO form, e.g. "2024-03-09" style yyyy-MM-dd.
            val resp = aiBrief.brief(store.id, LocalDate.now().toString(), req).data
            // Marked loaded even when the response carries no data, so the UI can stop waiting.
            _brief.value = BriefUi(loading = false, brief = resp, loaded = true, storeId = store.id)
        }
    }
}
