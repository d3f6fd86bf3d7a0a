package `is`.spatula.manager.feature.fleet

import androidx.compose.runtime.Composable

/**
 * Ignores the store and always yields null, whatever the store holds.
 */
@Composable
private fun FleetNullItemKey(it: FleetStore): Nothing? = null
