/*
 * Shows the store's weekly opening hours from HoursViewModel's ui state and lets the user mark
 * days closed and save the result. A full-screen spinner or an error with retry appears only while
 * no days are loaded; once days exist, the list stays visible and the save outcome shows beneath
 * it. Each switch sends its day's dayOfWeek and new value to toggleClosed, and the footer button
 * calls save. The button is disabled while isSaving is true.
 */
package `is`.spatula.manager.feature.store.hours

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.R
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.Success as success
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary

/** dayOfWeek 0 is Sunday. */
private val DAY_NAMES = listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

/**
 * The back arrow only calls the caller's onBack, so navigation is left to the caller.
 */
@Composable
fun HoursScreen(
    onBack: () -> Unit,
    viewModel: HoursViewModel = hiltViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new ui value
    // recomposes the screen.
    val ui by viewModel.ui.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back") }
                Text("Opening hours", style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))
            }
        },
    ) { padding ->
        when {
            // Days from an earlier load stay on screen while reloading.
            ui.isLoading && ui.days.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // This runs only when a load failed and nothing was loaded before. With days present,
            // the error is shown in the footer instead.
            ui.error && ui.days.isEmpty() -> Column(
                Modifier.fillMaxSize().padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Couldn’t load the opening hours.", style = MaterialTheme.typography.bodyMedium)
                // Retry runs viewModel.load again, and its loading state brings back the spinner
                // branch above.
                TextButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
            }
            else -> LazyColumn(
                Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows have no key, so Compose tracks them by position in ui.days.
                items(ui.days) { day ->
                    Row(Modifier.fillMaxWidth().appCard().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            // A dayOfWeek outside 0..6 falls back to "Day" plus the number. For
                            // example, 7 shows "Day 7" and -1 shows "Day -1".
                            Text(DAY_NAMES.getOrElse(day.dayOfWeek) { "Day $it" }, style = MaterialTheme.typography.titleMedium)
                            // A closed day hides its times. An open day shows openTime and
                            // closeTime as stored, joined by an en dash.
                            Text(
                                if (day.isClosed) "Closed" else "${day.openTime} – ${day.closeTime}",
                                color = textSecondary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        Text("Closed", style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(end = 8.dp))
                        // The switch keeps no state of its own: on means closed, and toggling it
                        // on calls toggleClosed(dayOfWeek, true). It only shows the new position
                        // once the view model puts the change into ui.
                        Switch(checked = day.isClosed, onCheckedChange = { viewModel.toggleClosed(day.dayOfWeek, it) })
                    }
                }
                // The footer is one extra list item after the days, so it scrolls with them.
                item {
                    // With days on screen, error can only come from a failed save.
                    if (ui.error) Text("Couldn’t save the opening hours.", color = error)
                    // The error and Saved lines are checked separately, so both appear if both
                    // flags are set.
                    if (ui.saved) Text("Saved", color = success)
                    Button(
                        onClick = viewModel::save,
                        enabled = !ui.isSaving,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).height(48.dp),
                    ) {
                        // While saving, a small spinner replaces the label, and the disabled
                        // button blocks a second save.
                        if (ui.isSaving) CircularProgressIndicator(Modifier.height(20.dp), strokeWidth = 2.dp) else Text("Save")
                    }
                }
            }
        }
    }
}
