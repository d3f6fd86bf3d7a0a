/*
 * Renders the inside of an order-card status button as a RowScope extension, so it must be called
 * from a Row such as a button's content slot, with the caller deciding isUpdating and the action.
 */
package `is`.spatula.manager.feature.store.orders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The content of a status-action button: a [CircularProgressIndicator] while an update is
 * in flight, otherwise the action's label.
 */
@Composable
internal fun RowScope.OrderCardActionLabel(isUpdating: Boolean, action: StatusAction) {
    // Exactly one child is emitted, so flipping isUpdating swaps the spinner and label in place.
    if (isUpdating) {
        // Fixed at 20dp in white so it fits the button row.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = action.label,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
