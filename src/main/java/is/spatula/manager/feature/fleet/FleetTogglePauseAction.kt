package `is`.spatula.manager.feature.fleet

import androidx.compose.runtime.Composable

/**
 * Returns a lambda bound to this store. togglePause runs only when it is invoked.
 */
@Composable
private fun FleetTogglePauseAction(viewModel: FleetViewModel, store: FleetStore) = { viewModel.togglePause(store) }
