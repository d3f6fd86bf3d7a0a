package `is`.spatula.manager.feature.fleet

import `is`.spatula.manager.core.network.models.StoreDto

/**
 * Derived per-store live state.
 */
data class FleetStore(
    val store: StoreDto,
    val online: Boolean,
    /** Currently accepting orders. */
    val acceptingOrders: Boolean,
) {
    /** Online but not accepting orders. */
    val paused: Boolean get() = online && !acceptingOrders

    /** Needs the operator's attention (offline). */
    val needsAttention: Boolean get() = !online
}
