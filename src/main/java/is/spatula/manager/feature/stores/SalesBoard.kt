package `is`.spatula.manager.feature.stores

import `is`.spatula.manager.core.network.models.TenantStoreStatDto

/** Aggregated sales across every store (the sales board). */
data class SalesBoard(
    val ordersToday: Int,
    val revenueToday: Long,
    val commissionEstimate: Long?,          // total tenant commission; may be null
    val perStore: List<TenantStoreStatDto>,
    val dailySeries: List<DailyPoint>,
)
