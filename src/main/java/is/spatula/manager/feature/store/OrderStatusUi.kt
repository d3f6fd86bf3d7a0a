/*
 * Turns a raw order status string into a colored, rounded label. statusColors matches the status
 * case-insensitively, maps spellings such as "canceled" and "cancelled" to the same pair, and
 * gives any unknown status the neutral inset/secondary pair. statusLabel only swaps underscores
 * for spaces and uppercases the first character. StatusChip passes the same string to both
 * functions.
 */
package `is`.spatula.manager.feature.store

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `is`.spatula.manager.ui.theme.Error
import `is`.spatula.manager.ui.theme.ErrorLight
import `is`.spatula.manager.ui.theme.Info
import `is`.spatula.manager.ui.theme.InfoLight
import `is`.spatula.manager.ui.theme.Success
import `is`.spatula.manager.ui.theme.SuccessLight
import `is`.spatula.manager.ui.theme.SurfaceInset
import `is`.spatula.manager.ui.theme.TextSecondary
import `is`.spatula.manager.ui.theme.Warning
import `is`.spatula.manager.ui.theme.WarningLight

/** Maps an order status to a background/foreground color pair, using the design tokens. */
fun statusColors(status: String): Pair<Color, Color> =
    when (status.lowercase()) {
        "pending" -> InfoLight to Info
        "confirmed", "preparing" -> WarningLight to Warning
        "ready" -> SuccessLight to Success
        "out_for_delivery", "delivering" -> InfoLight to Info
        "fulfilled", "completed" -> SurfaceInset to TextSecondary
        "canceled", "cancelled", "rejected" -> ErrorLight to Error
        "refunded" -> ErrorLight to Error
        else -> SurfaceInset to TextSecondary
    }

/** Turns a status such as "out_for_delivery" into "Out for delivery". */
fun statusLabel(status: String): String =
    status.replace('_', ' ').replaceFirstChar { it.uppercase() }

/** A rounded status pill. */
@Composable
fun StatusChip(status: String, modifier: Modifier = Modifier) {
    // Colors ignore case but the label does not, so "PENDING" gets the pending colors while its
    // text stays "PENDING".
    val (bg, fg) = statusColors(status)
    // Clip comes before background so the fill is drawn with rounded corners, and padding comes
    // last so the inset sits inside the colored area.
    Text(
        text = statusLabel(status),
        style = MaterialTheme.typography.labelSmall,
        color = fg,
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(bg)
            .padding(horizontal = 8.dp, vertical = 3.dp),
    )
}
