/*
 * Keeps one dashboard state for the currently selected store and reloads it whenever the selected
 * store's id changes. Each load fetches the dashboard figures, then store health, turning offline
 * devices and printers in error into short issue texts. Finally it asks the AI brief repository
 * for a brief built from today's figures, an optional seven-day baseline and those issues. Every
 * step writes into the same state flow by copying it, so later steps keep what earlier ones set.
 */
package `is`.spatula.manager.feature.store.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.ai.AiBriefBaseline
import `is`.spatula.manager.core.ai.AiBriefRepository
import `is`.spatula.manager.core.ai.AiBriefRequest
import `is`.spatula.manager.core.ai.AiBriefToday
import `is`.spatula.manager.core.auth.SessionRepository
import `is`.spatula.manager.core.auth.StoreSession
import `is`.spatula.manager.core.network.models.StoreDashboardDto
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.store.StoreRepository
import `is`.spatula.manager.core.util.formatMoney
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreDashboardViewModel @Inject constructor(
    private val repo: StoreRepository,
    private val aiBrief: AiBriefRepository,
    private val session: SessionRepository,
    private val storeSession: StoreSession,
) : ViewModel() {
    private val _ui = MutableStateFlow(DashboardUiState())
    val ui: StateFlow<DashboardUiState> = _ui.asStateFlow()

    /** The running load; a newer load cancels it. */
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            // distinctUntilChanged skips re-emissions of the same store, so only a switch to
            // another id (or to no store) triggers a reload.
            storeSession.selected.map { it?.id }.distinctUntilChanged().collectLatest { load() }
        }
    }

    fun load() {
        val store = storeSession.selected.value
        // Old data, issues and brief stay on screen during a reload; only the flags and currency
        // change here.
        _ui.update { it.copy(isLoading = true, currency = store?.currency, error = false) }
        // Cancelling first keeps a slower earlier load from overwriting the state after a newer
        // one has started.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val resp = repo.dashboard(store?.id.orEmpty())
            val dash = resp.data
            if (resp.success && dash != null) {
                _ui.update { it.copy(isLoading = false, data = dash, error = false) }
            } else {
                // On failure data is not cleared, so the last successful dashboard stays visible
                // alongside the error flag.
                _ui.update { it.copy(isLoading = false, error = true) }
            }

            // Offline devices and printers in error on the selected store become issues.
            val mine = repo.health().data?.stores?.find { it.id == store?.id }
            // For example, one device with type "kiosk" and status "OFFLINE" gives "Kiosk device
            // offline", since the status match ignores case.
            val issues = buildList {
                mine?.devices?.filter { it.status.equals("offline", true) }?.forEach { d ->
                    val type = d.deviceType.replaceFirstChar { c -> c.uppercase() }
                    add("$type device offline")
                }
                mine?.printers?.filter { it.status.equals("error", true) }?.forEach { p ->
                    add("Printer ${p.name.ifBlank { "" }} error".trim())
                }
            }
            _ui.update { it.copy(issues = issues, briefLoading = true) }
            // This runs even when the dashboard failed; loadBrief then sees a null dash and only
            // clears briefLoading.
            loadBrief(store, dash, issues)
        }
    }

    private suspend fun loadBrief(store: StoreDto?, dash: StoreDashboardDto?, issues: List<String>) {
        // When the brief is disabled or there is no store or dashboard, the spinner is cleared and
        // no request is made.
        if (!aiBrief.enabled || store == null || dash == null) {
            _ui.update { it.copy(briefLoading = false) }
            return
        }
        val currency = store.currency
        var baseline: AiBriefBaseline? = null
        // Any failure in the analytics call is swallowed, so the brief is still requested, just
        // without a baseline.
        runCatching {
            val summary = repo.analytics(store.id, "7d").data
            // With no orders in the period the baseline stays null; 70 orders gives an average of
            // "10" per day.
            if (summary != null && summary.totalOrders > 0) {
                baseline = AiBriefBaseline(
                    period = "last 7 days",
                    avgOrdersPerDay = "%.0f".format(summary.totalOrders / 7.0),
                    avgRevenuePerDay = formatMoney(summary.totalRevenue / 7, currency),
                    repeatCustomerRatePct = summary.repeatCustomerRate,
                )
            }
        }
        val brief = aiBrief.brief(
            store.id,
            LocalDate.now().toString(),
            AiBriefRequest(
                region = session.getApiBaseUrl(),
                storeName = store.name.ifBlank { "your store" },
                today = AiBriefToday(
                    orders = dash.ordersToday,
                    revenue = formatMoney(dash.revenueToday, currency),
                    activeOrders = dash.activeOrders,
                    avgOrder = formatMoney(dash.avgOrderValue, currency),
                ),
                baseline = baseline,
                issues = issues,
                storePaused = !store.isAcceptingOrders,
            ),
        )
        // A response without data sets brief to null, replacing any earlier brief.
        _ui.update { it.copy(brief = brief.data, briefLoading = false) }
    }
}
