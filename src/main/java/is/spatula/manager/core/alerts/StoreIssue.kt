package `is`.spatula.manager.core.alerts

/**
 * A detected store problem in one snapshot. [key] identifies the exact condition for
 * dedup, so a single persistent problem notifies once but a *different* condition on
 * the same store notifies again. Once a problem disappears its key drops from the
 * known set, so it notifies again if it comes back.
 */
data class StoreIssue(
    val kind: AlertKind,
    val key: String,
    val message: String,
)
