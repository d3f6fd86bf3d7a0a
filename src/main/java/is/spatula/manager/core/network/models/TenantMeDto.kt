/*
 * Serializable tenant payload holding a commission percentage, which decodes as null when the
 * field is absent.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class TenantMeDto(
    val commissionPercentage: Int? = null
)
