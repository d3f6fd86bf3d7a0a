package `is`.spatula.manager.feature.store.payouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Segmented toggle that switches the selected hub section. */
@Composable
internal fun SectionToggleItem(section: MutableState<Int>) {
    // Selection lives in the caller's state, so every reader recomposes on change.
    SegmentToggle(
        section.value,
        { section.value = it },
    )
}
