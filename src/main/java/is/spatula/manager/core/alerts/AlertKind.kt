package `is`.spatula.manager.core.alerts

/** Kind of alert about one store. */
enum class AlertKind { OFFLINE, PAUSED, PRINTER, DEVICE }
