/*
 * Immutable state for the analytics screen: loading and error flags, the chosen period, the
 * summary and its currency.
 */
package `is`.spatula.manager.feature.store.analytics

import `is`.spatula.manager.core.network.models.AnalyticsSummaryDto

data class AnalyticsUiState(
    val isLoading: Boolean = true,
    val period: String = "30d",
    val data: AnalyticsSummaryDto? = null,
    val currency: String? = null,
    val error: Boolean = false,
)
