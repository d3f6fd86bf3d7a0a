/*
 * Builds a no-argument handler that asks the view model to toggle this store's pause.
 */
package `is`.spatula.manager.feature.fleet

internal fun FleetTogglePauseAction(viewModel: FleetViewModel, store: FleetStore) = { viewModel.togglePause(store) }
