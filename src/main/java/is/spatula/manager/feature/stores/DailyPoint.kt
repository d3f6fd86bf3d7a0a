package `is`.spatula.manager.feature.stores

/** One day of revenue for the trend. */
data class DailyPoint(val date: String, val revenue: Long, val orders: Int)
