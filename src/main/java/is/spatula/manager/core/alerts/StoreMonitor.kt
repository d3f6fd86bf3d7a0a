/*
 * Builds a per-store list of alertable issues (paused, offline, printer, device). snapshot first
 * tries the repository's single health call and converts each returned store with toAlertState.
 * Only when that call is unsuccessful or lists no stores does it fetch the operator's own stores
 * and query status and printers for each, building states with ownerState. Both paths emit issues
 * as a kind, a key string and a message, and a paused store yields just one PAUSED issue.
 */
package `is`.spatula.manager.core.alerts

import `is`.spatula.manager.core.network.models.PrinterDto
import `is`.spatula.manager.core.network.models.StoreHealthDto
import `is`.spatula.manager.core.network.models.StoreStatusDto
import `is`.spatula.manager.core.store.StoreRepository
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds a snapshot of known issues across the stores the operator can see.
 *
 * Prefers the single health call. If that fails or returns nothing, it falls
 * back to polling status + printers per store returned by `myStores`.
 */
@Singleton
class StoreMonitor @Inject constructor(
    private val repo: StoreRepository,
) {

    suspend fun snapshot(): List<StoreAlertState> {
        // One call covering every visible store.
        val health = repo.health()
        // Both conditions must hold, so a successful response with an empty store list still drops
        // to the per-store fallback.
        if (health.success && !health.data?.stores.isNullOrEmpty()) {
            return health.data.stores.map { it.toAlertState() }
        }

        // Fallback: poll each of the operator's own stores.
        val stores = repo.myStores().data.orEmpty()
        return buildList {
            for (store in stores) {
                // A store whose status call returns no data is skipped entirely, so it gets no
                // state at all, not even an empty one.
                val status = repo.status(store.id).data ?: continue
                val printers = repo.printers(store.id).data.orEmpty()
                // The listed store name wins; if it is blank the status name is used, and
                // ownerState falls back to "Your store" if that is blank too.
                add(ownerState(store.id, store.name.ifBlank { status.name }, status, printers))
            }
        }
    }

    private fun StoreHealthDto.toAlertState(): StoreAlertState {
        val label = name.ifBlank { "A store" }
        val issues = buildList {
            if (!isAcceptingOrders) {
                // A paused store reports only the pause.
                add(
                    StoreIssue(
                        AlertKind.PAUSED, "PAUSED", "$label is paused — not taking orders",
                    )
                )
                return@buildList
            }
            // Compared with false so that a null (unknown) connection state raises no OFFLINE
            // issue.
            if (merchantAppOnline == false) {
                add(StoreIssue(AlertKind.OFFLINE, "OFFLINE", "$label is offline — its tablet isn't connecting"))
            }
            for (printer in printers) {
                // Matching ignores case, so "Error" or "OFFLINE" both count.
                if (printer.status.equals("error", true) || printer.status.equals("offline", true)) {
                    val printerName = printer.name.ifBlank { "printer" }
                    // A blank id falls back to the display name, e.g. blank id and blank name give
                    // the key "PRINTER:printer".
                    val printerKey = printer.id.ifBlank { printerName }
                    add(StoreIssue(AlertKind.PRINTER, "PRINTER:$printerKey", "$label: $printerName isn't responding"))
                }
            }
            for (device in devices) {
                // Merchant-type devices are skipped here whatever their status.
                if (!device.deviceType.equals("merchant", true) && device.status.equals("offline", true)) {
                    // "kiosk" becomes "Kiosk"; an empty type stays empty after replaceFirstChar
                    // and so becomes "Device".
                    val kindLabel = device.deviceType.replaceFirstChar { it.uppercase(Locale.ROOT) }.ifBlank { "Device" }
                    val deviceKey = device.id.ifBlank { kindLabel }
                    add(StoreIssue(AlertKind.DEVICE, "DEVICE:$deviceKey", "$label: $kindLabel device offline"))
                }
            }
        }
        return StoreAlertState(storeId = id, storeName = label, issues = issues)
    }

    private fun ownerState(
        storeId: String,
        name: String,
        status: StoreStatusDto,
        printers: List<PrinterDto>,
    ): StoreAlertState {
        val label = name.ifBlank { "Your store" }
        val issues = buildList {
            if (!status.isAcceptingOrders) {
                add(
                    StoreIssue(
                        AlertKind.PAUSED, "PAUSED", "$label is paused — not taking orders",
                    )
                )
                return@buildList
            }
            if (!status.isOnline) {
                add(StoreIssue(AlertKind.OFFLINE, "OFFLINE", "$label is offline"))
            }
            // This path relies on the printer's hasError flag instead of matching status strings.
            for (printer in printers.filter { it.hasError }) {
                val printerName = printer.name.ifBlank { "printer" }
                val printerKey = printer.id.ifBlank { printerName }
                add(StoreIssue(AlertKind.PRINTER, "PRINTER:$printerKey", "$label: $printerName isn't responding"))
            }
        }
        return StoreAlertState(storeId = storeId, storeName = label, issues = issues)
    }
}
