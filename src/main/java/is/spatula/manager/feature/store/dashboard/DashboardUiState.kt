/*
 * Immutable dashboard screen state: loading and error flags, dashboard data, currency, issue
 * strings, and an AI brief with its own loading flag.
 */
package `is`.spatula.manager.feature.store.dashboard

import `is`.spatula.manager.core.ai.AiBriefResponse
import `is`.spatula.manager.core.network.models.StoreDashboardDto

data class DashboardUiState(
    val isLoading: Boolean = true,
    val data: StoreDashboardDto? = null,
    val currency: String? = null,
    val issues: List<String> = emptyList(),
    val error: Boolean = false,
    val brief: AiBriefResponse? = null,
    val briefLoading: Boolean = false,
)
