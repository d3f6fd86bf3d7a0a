/*
 * Holds generated brief text; every field defaults to empty, so absent keys still decode.
 */
package `is`.spatula.manager.core.ai

import kotlinx.serialization.Serializable

@Serializable
data class AiBriefResponse(
    val headline: String = "",
    val body: String = "",
    val action: String = "",
)
