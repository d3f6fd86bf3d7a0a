/*
 * Shows the multi-factor sign-in step and keeps all of its logic in MfaViewModel. The screen reads
 * one state object and draws from it alone: the entered code, any error, whether submit is
 * allowed, whether a request is running, and whether verification succeeded. Typing goes to
 * onCodeChange, the button goes to submit, and a true verified flag calls the navigation callback.
 */
package `is`.spatula.manager.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.ui.theme.DarkBackground as darkBackground
import `is`.spatula.manager.ui.theme.DarkErrorRed as darkErrorRed
import `is`.spatula.manager.ui.theme.DarkSurface as darkSurface
import `is`.spatula.manager.ui.theme.DarkSurface10 as darkSurface10
import `is`.spatula.manager.ui.theme.DarkSurface40 as darkSurface40
import `is`.spatula.manager.ui.theme.DarkSurface60 as darkSurface60

/**
 * Asks for the 6-digit authenticator code and calls [onVerified] once the
 * view model reports a successful verification.
 */
@Composable
fun MfaScreen(
    onVerified: () -> Unit,
    model: MfaViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // whole column from this one value.
    val s by model.uiState.collectAsStateWithLifecycle()

    // Keying on verified runs the effect only when the flag changes, or on first composition, so
    // onVerified fires once per false-to-true change rather than on every recomposition. If the
    // state is already verified when the screen appears, it is called at once.
    LaunchedEffect(s.verified) {
        if (s.verified) onVerified()
    }

    // imePadding keeps the field and button above the soft keyboard while the code is typed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .imePadding()
            .padding(horizontal = 28.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Verification",
            style = MaterialTheme.typography.headlineLarge,
            color = darkSurface
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Enter the 6-digit code from your authenticator app",
            style = MaterialTheme.typography.bodyMedium.copy(color = darkSurface60),
            color = darkSurface60,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(32.dp))

        // The field is fully controlled: it shows only what the view model stores after
        // onCodeChange, so a rejected keystroke leaves the text unchanged. NumberPassword only
        // picks the keyboard; it does not stop pasted non-digits.
        OutlinedTextField(
            value = s.code,
            onValueChange = model::onCodeChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.headlineMedium.copy(
                color = darkSurface,
                letterSpacing = 8.sp,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = darkSurface,
                unfocusedTextColor = darkSurface,
                cursorColor = darkSurface,
                focusedBorderColor = darkSurface60,
                unfocusedBorderColor = darkSurface10
            )
        )

        // Visibility depends on errorCode, but the text comes from errorMessage. A code with no
        // message shows the generic line, and a message with no code shows nothing.
        if (s.errorCode != null) {
            Spacer(Modifier.height(16.dp))
            Text(
                s.errorMessage ?: "That code didn’t work. Try again.",
                style = MaterialTheme.typography.bodyMedium.copy(color = darkErrorRed),
                color = darkErrorRed,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(Modifier.height(28.dp))

        // Whether the button is enabled comes from canSubmit alone, so this screen does not block
        // taps during a request.
        Button(
            onClick = model::submit,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = s.canSubmit,
            colors = ButtonDefaults.buttonColors(
                containerColor = darkSurface,
                contentColor = darkBackground,
                disabledContainerColor = darkSurface10,
                disabledContentColor = darkSurface40
            )
        ) {
            // While submitting, a spinner replaces the label. Its colour matches the button
            // content colour so it stays visible on the container.
            if (s.isSubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier.height(20.dp),
                    strokeWidth = 2.dp,
                    color = darkBackground
                )
            } else {
                Text("Verify")
            }
        }
    }
}
