package `is`.spatula.manager.feature.store.orders

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** One event on the order timeline. */
internal data class TimelineEvent(
    val icon: ImageVector,
    val tint: Color,
    val title: String,
    val sub: String? = null,
    val time: String? = null,
)
