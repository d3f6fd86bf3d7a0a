/*
 * Two Compose screens share one centered layout: a fingerprint tile, a title, body text and
 * buttons supplied by the caller. The enable screen records the user's choice through the view
 * model and then calls onDone, whichever button is pressed. The gate screen starts a biometric
 * prompt once when it enters composition and shows any prompt error in place of the body text.
 * From there the user can retry the prompt, or sign out and take the password path. The prompt
 * needs a FragmentActivity, which is found by walking the Context wrapper chain.
 */
package `is`.spatula.manager.feature.auth

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import `is`.spatula.manager.ui.theme.PrimaryLight as primaryLight
import `is`.spatula.manager.ui.theme.Surface as surface

/**
 * Peels ContextWrapper layers until a FragmentActivity appears, and returns null when the chain
 * ends at a Context that is neither. tailrec turns the recursion into a loop, so long wrapper
 * chains do not grow the stack.
 */
private tailrec fun findActivity(context: Context): FragmentActivity? = when (context) {
    is FragmentActivity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}

@Composable
fun BiometricEnableScreen(onDone: () -> Unit, model: BiometricViewModel = hiltViewModel()) {
    // Both buttons call onDone after the model call, so navigation continues whether the user
    // accepts or declines.
    BiometricScaffold(
        title = "Unlock faster next time",
        body = "Use your fingerprint or face to reopen the app instead of typing your password. You can change this later.",
        actions = {
            Button(
                onClick = { model.enable(); onDone() },
                modifier = Modifier.fillMaxWidth().height(50.dp),
            ) { Text("Use biometrics") }
            Spacer(Modifier.height(8.dp))
            TextButton(
                onClick = { model.decline(); onDone() },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Not now") }
        },
    )
}

@Composable
fun BiometricGateScreen(
    onUnlocked: () -> Unit,
    onUsePassword: () -> Unit,
    model: BiometricViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Holds the message from the last failed attempt, and null shows the default body. Being
    // remembered, it survives recomposition but resets when the screen leaves composition.
    var error by remember { mutableStateOf<String?>(null) }
    // Capture the latest onUnlocked so the auto-prompt (keyed on Unit) doesn't go stale.
    val unlocked by rememberUpdatedState(onUnlocked)

    // Used by both the automatic launch and the retry button. Clearing error first hides the old
    // message while a new prompt is running.
    fun launchPrompt() {
        val activity = findActivity(context)
        if (activity == null) {
            error = "Biometric unavailable"
            return
        }
        error = null
        // unlocked is read when the prompt starts, so the prompt launched from the first
        // composition still receives the newest onUnlocked. Without rememberUpdatedState it would
        // hold the lambda from the first composition.
        model.prompt(activity, onSuccess = unlocked, onError = { error = it })
    }

    // Keyed on Unit, so the prompt opens once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) { launchPrompt() }

    // The password fallback calls signOut before onUsePassword, so the session is cleared before
    // leaving the gate.
    BiometricScaffold(
        title = "Welcome back",
        body = error ?: "Unlock to continue.",
        actions = {
            Button(
                onClick = { launchPrompt() },
                modifier = Modifier.fillMaxWidth().height(50.dp),
            ) { Text("Unlock with biometrics") }
            Spacer(Modifier.height(8.dp))
            TextButton(
                onClick = { model.signOut(); onUsePassword() },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Use password instead") }
        },
    )
}

@Composable
private fun BiometricScaffold(
    title: String,
    body: String,
    actions: @Composable () -> Unit,
) {
    // The outer column centers all content on the surface colour, and the inner 72dp clipped
    // column forms the circular tile.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(surface)
            .padding(horizontal = 32.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tinted icon tile.
        Column(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(primaryLight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription leaves the icon out of accessibility announcements, since
            // the title and body carry the meaning.
            Icon(
                Icons.Filled.Fingerprint, contentDescription = null,
                modifier = Modifier.size(36.dp), tint = MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(Modifier.height(20.dp))
        Text(title, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(8.dp))
        Text(body, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(28.dp))
        // The caller's buttons go last, below the body text and a 28dp gap.
        actions()
    }
}
