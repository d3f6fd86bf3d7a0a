/*
 * Draws the sign-in form and passes every edit and press to LoginViewModel, which owns the form
 * state; the screen itself keeps only whether the host menu is open. Field values, the error,
 * submit enablement and the spinner are all read from uiState. A separate collector on the same
 * flow calls onLoggedIn once for each sign-in that completes while the screen is shown. The host
 * field and its menu both write through onHostChange, and the demo button calls demoLogin.
 */
package `is`.spatula.manager.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.R
import `is`.spatula.manager.ui.theme.DarkBackground
import `is`.spatula.manager.ui.theme.DarkErrorRed
import `is`.spatula.manager.ui.theme.DarkSurface
import `is`.spatula.manager.ui.theme.DarkSurface10
import `is`.spatula.manager.ui.theme.DarkSurface40
import `is`.spatula.manager.ui.theme.DarkSurface60
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop

/**
 * E-mail and password sign-in, with the API host the attempt goes to. Calls [onLoggedIn] with
 * whether an MFA challenge follows once the view model reports the sign-in.
 */
@Composable
fun LoginScreen(
    onLoggedIn: (challengeRequired: Boolean) -> Unit,
    model: LoginViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, so no
    // recomposition happens in the background.
    val s by model.uiState.collectAsStateWithLifecycle()
    // Held by remember, not by the view model, so it resets when the screen leaves composition and
    // after a configuration change.
    var hostMenuOpen by remember { mutableStateOf(false) }

    // Acts on loggedIn turning true while this screen is shown, not on the value found on coming
    // back from MFA, so Back from MFA stays here; submit clears loggedIn for a new attempt.
    LaunchedEffect(model) {
        // distinctUntilChangedBy passes a value only when loggedIn differs from the last one, and
        // drop(1) discards the value current at start. So false then true calls onLoggedIn once,
        // while a flow already at true calls nothing until it goes false and back. The effect is
        // keyed on model, so the collector restarts only for a different view model.
        model.uiState.distinctUntilChangedBy { it.loggedIn }.drop(1)
            .collect { if (it.loggedIn) onLoggedIn(it.mfaRequired) }
    }

    // One colour set shared by the e-mail, password and host fields.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = DarkSurface,
        unfocusedTextColor = DarkSurface,
        cursorColor = DarkSurface,
        focusedBorderColor = DarkSurface60,
        unfocusedBorderColor = DarkSurface10,
        focusedLabelColor = DarkSurface60,
        unfocusedLabelColor = DarkSurface40
    )

    // imePadding lifts the form above the soft keyboard, and Arrangement.Center keeps it centred
    // in the space left.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBackground)
            .imePadding()
            .padding(horizontal = 28.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.login_title),
            style = MaterialTheme.typography.headlineLarge,
            color = DarkSurface
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.login_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            color = DarkSurface60,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(32.dp))

        // The field shows only s.email; each keystroke goes to the view model and comes back
        // through uiState.
        OutlinedTextField(
            value = s.email,
            onValueChange = model::onEmailChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.login_email)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
            colors = fieldColors
        )
        Spacer(Modifier.height(12.dp))
        // The transformation only masks what is drawn; onPasswordChange still receives the plain
        // text.
        OutlinedTextField(
            value = s.password,
            onValueChange = model::onPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.login_password)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            colors = fieldColors
        )
        Spacer(Modifier.height(12.dp))
        // Free text, so any host can be typed; the menu offers the known ones and the current one.
        Box {
            // Typed text goes through onHostChange just as a menu pick does.
            OutlinedTextField(
                value = s.host,
                onValueChange = model::onHostChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("API host") },
                trailingIcon = {
                    IconButton(onClick = { hostMenuOpen = true }) {
                        Icon(Icons.Filled.ArrowDropDown, contentDescription = "Choose host", tint = DarkSurface60)
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
                colors = fieldColors
            )
            // The enclosing Box anchors the menu to the host field; dismissing it or picking an
            // item closes it.
            DropdownMenu(expanded = hostMenuOpen, onDismissRequest = { hostMenuOpen = false }) {
                // One item per entry in model.hosts; an empty list leaves the menu empty.
                model.hosts.forEach { host ->
                    DropdownMenuItem(
                        text = { Text(host) },
                        onClick = { model.onHostChange(host); hostMenuOpen = false }
                    )
                }
            }
        }

        // Shown only when errorCode is set, so a message with no code is never displayed here.
        if (s.errorCode != null) {
            Spacer(Modifier.height(16.dp))
            // NETWORK_ERROR always shows the network string, whatever errorMessage holds. Any
            // other code shows errorMessage, or the generic string when that is null.
            Text(
                if (s.errorCode == "NETWORK_ERROR") stringResource(R.string.login_error_network)
                else s.errorMessage ?: stringResource(R.string.login_error_generic),
                style = MaterialTheme.typography.bodyMedium,
                color = DarkErrorRed,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(Modifier.height(28.dp))

        // Enablement comes from canSubmit, so the rules for when sign-in may start live in the
        // view model.
        Button(
            onClick = model::submit,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = s.canSubmit,
            colors = ButtonDefaults.buttonColors(
                containerColor = DarkSurface,
                contentColor = DarkBackground,
                disabledContainerColor = DarkSurface10,
                disabledContentColor = DarkSurface40
            )
        ) {
            // While submitting, the spinner takes the label's place inside the same button.
            if (s.isSubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier.height(20.dp),
                    strokeWidth = 2.dp,
                    color = DarkBackground
                )
            } else {
                Text(stringResource(R.string.login_button))
            }
        }
        Spacer(Modifier.height(8.dp))
        // Disabled only while a submit is running, not by canSubmit, so the demo sign-in works
        // with empty fields.
        TextButton(onClick = model::demoLogin, enabled = !s.isSubmitting) {
            Text("Use the demo account", color = DarkSurface60)
        }
    }
}
