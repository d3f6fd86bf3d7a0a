/*
 * Exposes the view model's load function as a bound callable reference.
 */
package `is`.spatula.manager.feature.fleet

import androidx.compose.runtime.Composable

@Composable
internal fun FleetLoadAction(viewModel: FleetViewModel) = viewModel::load
