/*
 * Lets the settings tab read and toggle store alerts through the alert manager, and sign out.
 * Sign-out logs out through the auth repository first, then clears the selected store from the
 * session.
 */
package `is`.spatula.manager.feature.store.settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import `is`.spatula.manager.core.alerts.StoreAlertManager
import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.auth.StoreSession
import javax.inject.Inject

@HiltViewModel
class SettingsTabViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val storeSession: StoreSession,
    private val alertManager: StoreAlertManager,
) : ViewModel() {

    /**
     * Read from the manager on each access rather than kept here.
     */
    val alertsEnabled: Boolean get() = alertManager.getEnabled()

    fun setAlerts(enabled: Boolean) {
        alertManager.setEnabled(enabled)
    }

    fun signOut() {
        authRepository.logout()
        storeSession.clear()
    }
}
