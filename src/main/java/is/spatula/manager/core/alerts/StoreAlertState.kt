package `is`.spatula.manager.core.alerts

/**
 * A snapshot of one store: its identity plus the problems detected for it.
 */
data class StoreAlertState(
    val storeId: String,
    val storeName: String,
    val issues: List<StoreIssue>,
)
