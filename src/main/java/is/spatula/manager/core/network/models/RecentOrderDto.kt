package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding still succeeds when the payload omits any of them.
 */
@Serializable
data class RecentOrderDto(
    val id: String = "",
    val customerName: String = "",
    val orderNumber: Int = 0,
    val total: Long = 0,
    val status: String = "",
    val createdAt: String = "",
) {
    /** Returns an empty string for names that still carry the "enc:" prefix. */
    fun getSafeCustomerName(): String =
        if (customerName.startsWith("enc:")) "" else customerName
}
