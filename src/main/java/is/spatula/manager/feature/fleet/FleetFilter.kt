package `is`.spatula.manager.feature.fleet

/** Filter tabs for the fleet list. */
enum class FleetFilter(val label: String) {
    /**
     * Declaration order sets entries order; label holds the text shown.
     */
    ALL("All"),
    ONLINE("Online"),
    OFFLINE("Offline"),
    PAUSED("Paused"),
}
