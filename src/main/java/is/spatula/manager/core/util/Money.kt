/*
 * Formats a cent count as default-locale currency text, optionally in a given currency.
 */
package `is`.spatula.manager.core.util

import java.text.NumberFormat
import java.util.Currency

/**
 * Format minor units (cents) into locale currency text.
 */
fun formatMoney(
    cents: Long,
    currencyCode: String?,
): String =
    try {
        val fmt = NumberFormat.getCurrencyInstance()
        if (!currencyCode.isNullOrBlank()) fmt.currency = Currency.getInstance(currencyCode)
        fmt.format(cents / 100.0)
    } catch (e: Exception) {
        // Fallback when Currency.getInstance rejects the code: bare two-decimal amount, no symbol.
        String.format("%.2f", cents / 100.0)
    }
