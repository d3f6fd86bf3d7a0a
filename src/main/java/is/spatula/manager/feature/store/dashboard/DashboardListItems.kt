/*
 * Reusable Compose content for the dashboard's lazy list: a header above the recent orders and a
 * placeholder shown when there are none.
 */
package `is`.spatula.manager.feature.store.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DashboardListItems {
    /**
     * Kept as values with a LazyItemScope receiver so they can be passed directly as item content.
     */
    internal val recentOrdersHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Recent orders",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(top = 6.dp),
        )
    }

    internal val noOrdersText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "No orders yet today.",
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
