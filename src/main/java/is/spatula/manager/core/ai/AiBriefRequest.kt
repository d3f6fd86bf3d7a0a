/*
 * Carries one store's data for an AI brief request; only region, store name and today's figures
 * must be given.
 */
package `is`.spatula.manager.core.ai

import kotlinx.serialization.Serializable

@Serializable
data class AiBriefRequest(
    val region: String,
    val storeName: String,
    val today: AiBriefToday,
    val baseline: AiBriefBaseline? = null,
    val issues: List<String> = emptyList(),
    val storePaused: Boolean = false,
)
