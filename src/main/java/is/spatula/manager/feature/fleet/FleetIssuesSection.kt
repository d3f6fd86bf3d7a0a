/*
 * Shows the fleet's issues as a collapsible accordion whose expanded flag is owned by the caller.
 */
package `is`.spatula.manager.feature.fleet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Each toggle flips the shared flag. A label falls back to the store slug when the name is blank.
 */
@Composable
internal fun LazyItemScope.FleetIssuesSection(issuesExpanded: MutableState<Boolean>, state: State<FleetUiState>) = IssuesAccordion(count = state.value.issues.size, expanded = issuesExpanded.value, onToggle = { issuesExpanded.value = !issuesExpanded.value }, issueLabels = state.value.issues.map { fs -> fs.store.name.ifBlank { fs.store.slug } })
