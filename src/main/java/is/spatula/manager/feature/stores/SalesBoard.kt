package `is`.spatula.manager.feature.stores

import `is`.spatula.manager.core.network.models.TenantStoreStatDto

/** Aggregated sales across every store (the sales board). */
data class SalesBoard(
    val totalOrders: Int,
    val totalRevenue: Long,
    val commission: Long?,           // total tenant commission; may be null
    val perStore: List<TenantStoreStatDto>,
    val daily: List<DailyPoint>,
)
