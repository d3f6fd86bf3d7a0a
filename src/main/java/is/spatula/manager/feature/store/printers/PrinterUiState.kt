/*
 * Printer screen state; the defaults describe a first load in progress with no printers.
 */
package `is`.spatula.manager.feature.store.printers

import `is`.spatula.manager.core.network.models.PrinterDto

data class PrinterUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val printers: List<PrinterDto> = emptyList(),
    val error: Boolean = false,
)
