package `is`.spatula.manager.feature.store.orders

/** Order list tabs, each with its display label. */
enum class OrderTab(val label: String) {
    /**
     * Labels are fixed English strings, so they are not localised.
     */
    NEW("New"), SCHEDULED("Scheduled"), ACTIVE("Active"), DONE("Done"),
}
