package `is`.spatula.manager.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The standard elevated, rounded card surface: a shadow, a clip to the rounded
 * shape, and a background fill.
 *
 * Apply directly to a [Column], [Box], or [Row].
 */
fun Modifier.appCard(
    fill: Color = SurfaceRaised,
    radius: Dp = 14.dp,
    elevation: Dp = 2.dp,
): Modifier = this
    .shadow(elevation, RoundedCornerShape(radius))
    .clip(RoundedCornerShape(radius))
    .background(fill)
