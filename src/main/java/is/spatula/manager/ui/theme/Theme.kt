/*
 * Maps the slate palette onto a fixed Material 3 light color scheme and provides a theme wrapper
 * that installs that scheme with AppTypography. Composables inside the wrapper read these values
 * through MaterialTheme rather than importing the palette directly.
 */
package `is`.spatula.manager.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The app uses this light color scheme regardless of the system's dark setting.
private val AppColorScheme = lightColorScheme(
    primary                = Primary,
    onPrimary              = Color.White,
    primaryContainer       = PrimaryLight,
    onPrimaryContainer     = Primary,
    inversePrimary         = Color(0xFF93C5FD),
    secondary              = Primary,
    onSecondary            = Color.White,
    secondaryContainer     = PrimaryLight,
    onSecondaryContainer   = Primary,
    background             = Surface,
    onBackground           = TextPrimary,
    surface                = SurfaceRaised,
    onSurface              = TextPrimary,
    surfaceVariant         = SurfaceInset,
    onSurfaceVariant       = TextSecondary,
    inverseSurface         = DarkBackground,
    inverseOnSurface       = Color.White,
    error                  = Error,
    onError                = Color.White,
    errorContainer         = ErrorLight,
    onErrorContainer       = Error,
    outline                = BorderStrong,
    outlineVariant         = Border,
)

/**
 * There is no dark-mode or dynamic-color parameter, so every caller gets the same AppColorScheme.
 */
@Composable
fun ManagerAppTheme(content: @Composable () -> Unit) {
    // Roles not set in AppColorScheme, such as tertiary, keep the Material 3 baseline light
    // defaults that lightColorScheme supplies.
    MaterialTheme(colorScheme = AppColorScheme, typography = AppTypography, content = content)
}
