/*
 * Holds the fleet screen state and derives from it the counts per filter and the visible, sorted
 * store list.
 */
package `is`.spatula.manager.feature.fleet

import `is`.spatula.manager.core.network.models.TenantStatsDto

data class FleetUiState(
    val isLoading: Boolean = true,
    val stats: TenantStatsDto = TenantStatsDto(),
    val stores: List<FleetStore> = emptyList(),
    val filter: FleetFilter = FleetFilter.ALL,
    /** Id of the store that is currently busy, if any. */
    val busyStoreId: String? = null,
    val error: Boolean = false,
) {
    /**
     * Online counts include paused stores, unlike count(ONLINE), which counts only stores that are
     * online and accepting orders.
     */
    val onlineCount: Int get() = stores.count { it.online }
    val offlineCount: Int get() = stores.count { !it.online }
    /** Offline stores — the ones that need the operator's attention. */
    val issues: List<FleetStore> get() = stores.filter { it.needsAttention }

    /**
     * Each branch uses the same predicate as the matching branch in filtered(), so each count
     * equals the size of filtered() under that filter.
     */
    fun count(f: FleetFilter): Int = when (f) {
        FleetFilter.ALL -> stores.size
        FleetFilter.ONLINE -> stores.count { it.online && it.acceptingOrders }
        FleetFilter.OFFLINE -> stores.count { !it.online }
        FleetFilter.PAUSED -> stores.count { it.paused }
    }

    /**
     * For example, accepting "b", paused "A" and offline "a" come out in that order, and names are
     * compared lowercased only among stores tied on both online keys.
     */
    fun filtered(): List<FleetStore> {
        val base = when (filter) {
            FleetFilter.ALL -> stores
            FleetFilter.ONLINE -> stores.filter { it.online && it.acceptingOrders }
            FleetFilter.OFFLINE -> stores.filter { !it.online }
            FleetFilter.PAUSED -> stores.filter { it.paused }
        }
        // Stable, scannable order: accepting → paused → offline, then name.
        return base.sortedWith(
            compareByDescending<FleetStore> { it.online && it.acceptingOrders }
                .thenByDescending { it.online }
                .thenBy { it.store.name.lowercase() },
        )
    }
}
