package `is`.spatula.manager.feature.store.payouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The payout schedule card; its edit action turns on editing mode. */
@Composable
internal fun ScheduleCardItem(state: PayoutsViewModel.UiState, editing: MutableState<Boolean>) {
    // The card only turns editing on; nothing here sets it back.
    ScheduleCard(state) { editing.value = true }
}
