package `is`.spatula.manager.feature.stores

import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.safeApiCallSimple
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.network.models.TenantStoreStatDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Loader de las estadísticas de ventas. UN solo sitio que carga todo:
//  · agregados HOY (pedidos + facturación) desde el dashboard del tenant.
//    Si no trae datos, fallback: suma los dashboards por tienda.
//  · serie diaria 30d (una llamada a revenueSeries por tienda, sumada
//    por fecha).
//  · comisión ESTIMADA = Σ revenueToday × comisión / 10000.
// Lo que no se puede calcular va a null.
object SalesBoardLoader {

    suspend fun load(api: ApiService, stores: List<StoreDto>): SalesBoard? = coroutineScope {
        // The per-store fallback runs only when the tenant dashboard returns no data. The result
        // is null if both sources come back empty.
        val agg = loadTenantAggregate(api)
            ?: loadFromStores(api, stores) ?: return@coroutineScope null
        val ids = agg.perStore.map { it.id }
        val dailyD = async { fleetSeries(api, ids) }
        val commD = async { commissionEstimate(api, agg.perStore) }
        agg.copy(dailySeries = dailyD.await(), commissionEstimate = commD.await())
    }

    // Dashboard de nivel tenant con totales y desglose por tienda.
    internal suspend fun loadTenantAggregate(api: ApiService): SalesBoard? {
        val d = safeApiCallSimple { api.tenantDashboardStats() }.data ?: return null
        return SalesBoard(
            ordersToday = d.totalOrdersToday,
            revenueToday = d.totalRevenueToday,
            commissionEstimate = null,   // se rellena después
            perStore = d.stores,
            dailySeries = emptyList()
        )
    }

    // Fallback: suma los dashboards por tienda y arma el desglose del aggregate.
    internal suspend fun loadFromStores(
        api: ApiService, stores: List<StoreDto>
    ): SalesBoard? = coroutineScope {
        // With no stores there is nothing to sum, so the result is null instead of a board of
        // zeros.
        if (stores.isEmpty()) return@coroutineScope null
        val per = stores.map { s ->
            async {
                // A failed store dashboard counts as zero, so the store still appears in the
                // breakdown.
                val dash = safeApiCallSimple { api.storeDashboard(s.id) }.data
                TenantStoreStatDto(
                    id = s.id, name = s.name, city = s.city,
                    ordersToday = dash?.ordersToday ?: 0,
                    revenueToday = dash?.revenueToday ?: 0
                )
            }
        }.awaitAll()
        SalesBoard(
            ordersToday = per.sumOf { it.ordersToday },
            revenueToday = per.sumOf { it.revenueToday },
            commissionEstimate = null,
            perStore = per,
            dailySeries = emptyList()
        )
    }

    // Serie agregada de la flota: una llamada revenueSeries por tienda
    // (30d) y suma por fecha. Tiendas en paralelo, una sola petición cada una.
    private suspend fun fleetSeries(
        api: ApiService, ids: List<String>, days: Int = 30
    ): List<DailyPoint> = coroutineScope {
        if (ids.isEmpty()) return@coroutineScope emptyList()
        val perStore = ids.map { id ->
            async { safeApiCallSimple { api.revenueSeries(id, "30d") }.data ?: emptyList() }
        }.awaitAll()
        val acc = HashMap<String, Pair<Long, Int>>()   // fecha -> (ingresos, pedidos)
        perStore.forEach { rows ->
            rows.forEach { p ->
                val cur = acc[p.date] ?: (0L to 0)
                // A revenue or order count that won't parse adds 0 rather than skipping the row.
                acc[p.date] = (cur.first + (p.revenue?.toLongOrNull() ?: 0L))
                    .let { cents -> cents to (cur.second + (p.orders?.toIntOrNull() ?: 0)) }
            }
        }
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The window ends at today in local time and runs oldest first. With days = 30 it covers
        // today−29 through today. Missing dates are filled with zero, and rows outside the window
        // are dropped.
        val today = LocalDate.now()
        (days - 1 downTo 0).map { back ->
            val key = today.minusDays(back.toLong()).format(fmt)
            val (cents, orders) = acc[key] ?: (0L to 0)
            DailyPoint(key, cents, orders)
        }
    }

    // Estimación de comisión: Σ revenueToday × comisión tienda / 10000.
    // Tienda sin comisión declarada usa la comisión por DEFECTO del tenant.
    // Si NADIE aporta porcentaje, devolvemos null en vez de un cero.
    internal suspend fun commissionEstimate(
        api: ApiService, perStore: List<TenantStoreStatDto>
    ): Long? = coroutineScope {
        val commsD = async { safeApiCallSimple { api.tenantStores() }.data ?: emptyList() }
        val meD = async { safeApiCallSimple { api.tenantMe() }.data }
        val comms = commsD.await().associate { it.id to it.commissionPercentage }
        // Without the tenant record there is no default, so stores without their own percentage
        // add 0.
        val tenantPct = meD.await()?.commissionPercentage ?: 0
        // Null only when neither the tenant nor any store has a percentage above zero. A store
        // with an explicit 0 still counts as 0, because only a null store value falls back to the
        // tenant default.
        val hasAny = tenantPct > 0 || comms.values.any { (it ?: 0) > 0 }
        if (!hasAny) return@coroutineScope null
        perStore.sumOf { s ->
            val pct = comms[s.id] ?: tenantPct
            (s.revenueToday * pct / 10_000.0).toLong()
        }
    }
}
