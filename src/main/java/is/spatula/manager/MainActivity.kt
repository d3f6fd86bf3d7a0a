/*
 * Chooses the app's first screen from the saved session and biometric state, then renders the
 * themed navigation graph with the notification-permission prompt beside it. The start route is
 * read only once per onCreate.
 */
package `is`.spatula.manager

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import `is`.spatula.manager.core.alerts.StoreAlertManager
import `is`.spatula.manager.core.auth.BiometricAuthenticator
import `is`.spatula.manager.core.auth.SessionRepository
import `is`.spatula.manager.navigation.AppNavigation
import `is`.spatula.manager.navigation.Routes
import `is`.spatula.manager.ui.theme.ManagerAppTheme
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var session: SessionRepository
    @Inject lateinit var biometric: BiometricAuthenticator
    /** Supplies the alert switch for the notification permission prompt. */
    @Inject lateinit var alertManager: StoreAlertManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the @Inject fields during super.onCreate, so the session and biometric checks
        // below must come after it.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Branches are tried in order: logged-out users always get LOGIN, and the biometric gate
        // outranks FLEET or STORES only if it is enabled and canAuthenticate() is true; otherwise
        // the fleet flag decides.
        val startDestination = when {
            !session.isLoggedIn() -> Routes.LOGIN
            session.isBiometricEnabled() && biometric.canAuthenticate() -> Routes.BIOMETRIC_GATE
            session.isFleetUser() -> Routes.FLEET
            else -> Routes.STORES
        }

        setContent {
            ManagerAppTheme {
                // Android 13+ needs the runtime notification grant before store alerts
                // can surface. Only after login, and only if alerts are on.
                NotificationPermissionGate(
                    enabled = { alertManager.getEnabled() },
                    isLoggedIn = { session.isLoggedIn() }
                )
                AppNavigation(startDestination = startDestination)
            }
        }
    }
}
