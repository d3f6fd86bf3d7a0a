package `is`.spatula.manager

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

/**
 * Prompt for POST_NOTIFICATIONS on API 33+ so store alerts can post. Gated on login
 * (no point prompting on the login screen) and on the in-app alert switch. No-op below 33
 * (notifications are implicitly allowed there).
 */
@Composable
internal fun NotificationPermissionGate(enabled: () -> Boolean, isLoggedIn: () -> Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
    val context = LocalContext.current
    // The result is ignored, so a denial is not stored here.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Runs once each time the gate enters composition. Turning alerts on later does not re-prompt
    // until the activity is recreated.
    LaunchedEffect(Unit) {
        // Wait until we're logged in (the permission is used for post-login alerts only).
        while (!isLoggedIn()) delay(400)
        // Checked only after login, so a grant given meanwhile is not asked for again.
        val already = ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (enabled() && !already) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
