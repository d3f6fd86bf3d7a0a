/*
 * Serializable acknowledgement whose ok flag defaults to true when the field is absent.
 */
package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PushAck(val ok: Boolean = true)
