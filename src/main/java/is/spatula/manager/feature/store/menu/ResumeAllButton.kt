/*
 * Asks the view model to resume all paused items, then clears the flag that shows this control.
 */
package `is`.spatula.manager.feature.store.menu

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ResumeAllButton(viewModel: MenuViewModel, showResumeAll: MutableState<Boolean>) {
    TextButton(onClick = {
        viewModel.resumeAllPaused()
        showResumeAll.value = false
    }) { Text("All") }
}
