package `is`.spatula.manager.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding still succeeds when a field is missing from the payload.
 */
@Serializable
data class OrderDto(
    val id: String = "",
    val orderNumber: Int = 0,
    val shortCode: String = "",
    val status: String = "",
    val orderType: String = "",
    val source: String = "",
    val paymentMethod: String = "",
    val paymentStatus: String = "",
    val subtotal: Long = 0,
    val taxAmount: Long = 0,
    val deliveryFee: Long = 0,
    val tipAmount: Long = 0,
    val discountAmount: Long = 0,
    val total: Long = 0,
    val isScheduled: Boolean = false,
    val scheduledFor: String? = null,
    val cancellationReason: String? = null,
    val customerName: String = "",
    val customerPhone: String? = null,
    val orderNotes: String? = null,
    val staffNotes: String? = null,
    val prepTimeMinutes: Int? = null,
    val estimatedReadyAt: String? = null,
    val completedAt: String? = null,
    val createdAt: String = "",
    val customerOrderCount: Int = 0,
    val itemsCount: Int = 0,

    val items: List<OrderItemDto> = emptyList(),
    val updatedAt: String? = null,
    /** Print state of the order; null when not sent. */
    val printStatus: String? = null,
    val statusHistory: List<OrderStatusEventDto> = emptyList(),
    /** Per-order confirmation-email delivery state; empty when absent. */
    val emailNotifications: List<OrderNotificationDto> = emptyList(),
) {
    /**
     * The loaded item list wins whenever it is non-empty; itemsCount is used only when items is
     * empty. For example, items of 2 with itemsCount 5 gives 2, while no items with itemsCount 3
     * gives 3.
     */
    val displayItemCount: Int get() = items.size.takeIf { it > 0 } ?: itemsCount

    // Treat "enc:"-prefixed customer fields as absent: such values are
    // still encrypted and shouldn't be shown.
    val safeCustomerName: String
        get() = customerName.takeIf { !it.startsWith("enc:") } ?: ""

    /**
     * Unlike safeCustomerName, this yields null rather than an empty string for both a missing and
     * an encrypted phone.
     */
    val safeCustomerPhone: String?
        get() = customerPhone?.takeIf { !it.startsWith("enc:") }

    /**
     * Whether the order can be refunded. Requires:
     *  - `paymentStatus == "paid"` (case-insensitive)
     *  - `paymentMethod != "cash"` (case-insensitive)
     *  - a non-blank `paymentMethod`
     */
    val refundable: Boolean
        get() = paymentStatus.equals("paid", ignoreCase = true) &&
            !paymentMethod.equals("cash", ignoreCase = true) &&
            paymentMethod.isNotBlank()
}
