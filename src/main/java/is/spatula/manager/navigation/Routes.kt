package `is`.spatula.manager.navigation

/** Navigation route constants for the manager application. */
object Routes {
    /**
     * These strings are the navigation route keys. Renaming one changes which destination it
     * matches, so each value must stay unique and must match what the nav graph registers.
     */
    const val LOGIN = "login"
    const val MFA = "mfa"
    const val FLEET = "fleet"
    const val STORES = "stores"
    const val STORE = "store"
    /** A single order's view, by id. */
    const val ORDER = "order/{orderId}"

    /** Biometric-gate screen. */
    const val BIOMETRIC_GATE = "biometric_gate"

    /**
     * Biometric enable prompt — shown before the user has decided whether to
     * enable biometrics.
     */
    const val BIOMETRIC_ENABLE = "biometric_enable"

    /** Builds the [ORDER] route for the given order id. */
    fun order(orderId: String) = "order/$orderId"

    // Store-detail hub destinations.
    const val STATUS = "store_status"
    const val HOURS = "store_hours"
    const val ANALYTICS = "store_analytics"
    const val PRINTERS = "store_printers"
    const val TEAM = "store_team"
}
