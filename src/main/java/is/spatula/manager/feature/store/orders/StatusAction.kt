/*
 * Bundles a label, a next status string and a Compose color.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.compose.ui.graphics.Color

data class StatusAction(val label: String, val nextStatus: String, val color: Color)
