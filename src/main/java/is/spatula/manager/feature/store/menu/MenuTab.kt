/*
 * Shows the store menu as either products grouped by category or add-on groups, switched by a
 * local chip flag, with both lists driven by MenuViewModel's ui state. Pausing goes through shared
 * remembered state: rows and headers store a PauseAction, which opens a bottom sheet where the
 * duration is chosen. A non-empty size list first opens a size picker that turns a picked size
 * into a CategorySize action. A top-bar button opens a dialog to resume everything paused. Lower
 * helpers build the header, product, add-on and duration rows, and each shows a small spinner in
 * place of its button while busy.
 */
package `is`.spatula.manager.feature.store.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.R
import `is`.spatula.manager.core.network.models.ProductDto
import `is`.spatula.manager.core.util.formatMoney
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary
import `is`.spatula.manager.ui.theme.TextTertiary as textTertiary
import `is`.spatula.manager.ui.theme.Warning as warning
import `is`.spatula.manager.ui.theme.appCard

/** Menu tab: products by category and add-on groups, each with pause (for a chosen time) and resume. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuTab(viewModel: MenuViewModel = hiltViewModel()) {
    // ui is kept as a State, not unwrapped, because the header and product item composables
    // receive it and read the current value themselves.
    val ui = viewModel.ui.collectAsStateWithLifecycle()
    // Any non-null value opens the duration sheet below, and clearing it closes the sheet.
    val pauseAction = remember { mutableStateOf<PauseAction?>(null) }
    // A non-empty list opens SizePicker, and emptying it closes the picker.
    val sizePickerProducts = remember { mutableStateOf<List<ProductDto>>(emptyList()) }
    val showResumeAll = remember { mutableStateOf(false) }
    // This flag picks the list, the search text and the placeholder. Refresh reads isRefreshing
    // for both modes alike.
    var addons by remember { mutableStateOf(false) }
    val s = ui.value
    // The two name lists are fetched from the view model on every recomposition, and their sizes
    // are added together for the top-bar button.
    val pausedCount = viewModel.pausedNames().size + viewModel.pausedModifierNames().size

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            FilterChip(selected = !addons, onClick = { addons = false }, label = { Text("Products") })
            FilterChip(selected = addons, onClick = { addons = true }, label = { Text("Add-ons") })
            Spacer(Modifier.weight(1f))
            // The resume-all entry shows only when at least one product or add-on is paused.
            if (pausedCount > 0) TextButton(onClick = { showResumeAll.value = true }) { Text("Paused · $pausedCount") }
            // While refreshing, a spinner replaces the refresh button, so it can't be tapped
            // again.
            if (s.isRefreshing) SmallSpinner()
            else IconButton(onClick = viewModel::refresh) { Icon(Icons.Filled.Refresh, contentDescription = "Refresh") }
        }
        // Each mode keeps its own query in ui state, so switching modes brings back that mode's
        // text.
        OutlinedTextField(
            value = if (addons) s.addonSearchQuery else s.searchQuery,
            onValueChange = { if (addons) viewModel.setAddonSearch(it) else viewModel.setSearch(it) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(if (addons) "Search add-ons" else "Search products") },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            singleLine = true,
        )
        // Loading is checked before error, and both replace the whole list, so earlier content is
        // hidden during a load.
        when {
            s.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
            s.error -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Couldn’t load the menu.", style = MaterialTheme.typography.bodyMedium)
                TextButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
            }
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (addons) {
                    val groups = s.addonGroups()
                    if (groups.isEmpty()) item { Text("No add-ons found.", color = textTertiary) }
                    // Each add-on group is keyed by its group id. The default content-type
                    // function returns null for every item, so all groups share one content type.
                    items(
                        groups.size,
                        AddonsItemsKeySelector({ it.group.id }, groups),
                        AddonsItemsContentTypeSelector(AddonsItemsContentTypeDefault, groups),
                    ) { index ->
                        AddonItemContent(
                            groups, index, ui.value,
                            onPause = { groupId, modId -> pauseAction.value = PauseAction.Modifier(groupId, modId) },
                            onResume = viewModel::resumeModifier,
                        )
                    }
                } else {
                    val grouped = s.grouped()
                    // grouped.getValue below throws for a missing key, so every id returned here
                    // must be a key of grouped.
                    val ids = s.orderedCategoryIds(grouped)
                    if (ids.isEmpty()) item { Text("No products found.", color = textTertiary) }
                    ids.forEach { catId ->
                        val products = grouped.getValue(catId)
                        // A collapsed category emits only its header item.
                        val expanded = catId in s.expandedCategories
                        // The "c:" and "p:" prefixes keep category and product keys apart, since
                        // LazyColumn keys must be unique even if a category id equals a product
                        // id.
                        item(key = "c:$catId") {
                            CategoryHeaderItem(
                                catId, products, products.count { it.paused }, expanded,
                                viewModel, ui, pauseAction, sizePickerProducts,
                            )
                        }
                        // Product rows are keyed by product id, so the rows keep their identity
                        // when the list changes around them.
                        if (expanded) items(products.size, key = { "p:" + products[it].id }) { index ->
                            ProductRowItem(products, index, viewModel, ui, pauseAction)
                        }
                    }
                }
            }
        }
    }

    // Dismissing the sheet drops the action; picking a duration sends the pause and clears it too.
    pauseAction.value?.let { action ->
        ModalBottomSheet(onDismissRequest = { pauseAction.value = null }) {
            Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 32.dp)) {
                Text("Pause", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
                Spacer(Modifier.height(16.dp))
                PauseDurationSheet(action, viewModel, pauseAction)
            }
        }
    }
    // The picker is drawn only while its product list is non-empty.
    if (sizePickerProducts.value.isNotEmpty()) SizePicker(viewModel, sizePickerProducts, pauseAction)
    if (showResumeAll.value) {
        // The dialog's only button closes it, and resuming is done from each section's own button.
        AlertDialog(
            onDismissRequest = { showResumeAll.value = false },
            confirmButton = { TextButton(onClick = { showResumeAll.value = false }) { Text("Close") } },
            title = { Text("Resume paused items") },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // Each section hides itself when its list is empty. The Add-ons "All" button
                    // resumes every paused modifier and then closes the dialog.
                    PausedSection("Items", viewModel.pausedNames()) { ResumeAllButton(viewModel, showResumeAll) }
                    PausedSection("Add-ons", viewModel.pausedModifierNames()) {
                        TextButton(onClick = {
                            viewModel.resumeAllPausedModifiers()
                            showResumeAll.value = false
                        }) { Text("All") }
                    }
                }
            },
        )
    }
}

/** Sizes found in the category's products; picking one leads to the duration sheet for that size. */
@Composable
private fun SizePicker(
    viewModel: MenuViewModel,
    products: MutableState<List<ProductDto>>,
    pauseAction: MutableState<PauseAction?>,
) {
    // The confirm slot is empty because tapping a size is itself the choice. Dismissing or
    // cancelling empties the list, which closes the dialog.
    AlertDialog(
        onDismissRequest = { products.value = emptyList() },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { products.value = emptyList() }) { Text("Cancel") } },
        title = { Text("Pause a size") },
        text = {
            Column {
                // The size names come from the view model, worked out from the category's
                // products.
                viewModel.sizeNamesIn(products.value).forEach { size ->
                    Text(
                        size,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The action reads products.value before the next line empties it,
                                // so the CategorySize holds the full product list and not an empty
                                // one.
                                pauseAction.value = PauseAction.CategorySize(products.value, size)
                                products.value = emptyList()
                            }
                            .padding(vertical = 12.dp),
                    )
                }
            }
        },
    )
}

@Composable
private fun PausedSection(title: String, names: List<String>, resume: @Composable () -> Unit) {
    // With no names, neither the title nor the resume control is drawn.
    if (names.isEmpty()) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        resume()
    }
    names.forEach { Text(it, style = MaterialTheme.typography.bodyMedium, color = textSecondary) }
    Spacer(Modifier.height(8.dp))
}

/**
 * A header row that toggles its category on tap, with a menu of bulk actions for that category.
 */
@Composable
internal fun CategoryHeader(
    label: String,
    totalCount: Int,
    pausedCount: Int,
    expanded: Boolean,
    isSaving: Boolean,
    hasSizes: Boolean,
    onToggle: () -> Unit,
    onPauseAll: () -> Unit,
    onResumeAll: () -> Unit,
    onPauseSize: () -> Unit,
) {
    // The menu's open state is local to each header and is reset by dismissal or by any menu
    // choice.
    var menu by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            Text(
                if (pausedCount > 0) "${plural(totalCount, "item")} · $pausedCount paused" else plural(totalCount, "item"),
                style = MaterialTheme.typography.bodySmall,
                color = if (pausedCount > 0) warning else textTertiary,
            )
        }
        // Category actions are held back while a bulk write runs.
        if (isSaving) SmallSpinner()
        else Box {
            IconButton(onClick = { menu = true }) { Icon(Icons.Filled.MoreVert, contentDescription = "$label actions") }
            DropdownMenu(expanded = menu, onDismissRequest = { menu = false }) {
                DropdownMenuItem(text = { Text("Pause all") }, onClick = { menu = false; onPauseAll() })
                // "Pause a size" appears only when hasSizes is true, and "Resume all" only when
                // something is paused. Each choice closes the menu before calling back.
                if (hasSizes) DropdownMenuItem(text = { Text("Pause a size") }, onClick = { menu = false; onPauseSize() })
                if (pausedCount > 0) DropdownMenuItem(text = { Text("Resume all") }, onClick = { menu = false; onResumeAll() })
            }
        }
    }
}

/** A product with its price; a product with several sizes lists each size with its own toggle. */
@Composable
internal fun ProductRow(
    product: ProductDto,
    currency: String?,
    isBusy: Boolean,
    busyVariantId: String?,
    onPauseProduct: () -> Unit,
    onResumeProduct: () -> Unit,
    onPauseVariant: (String) -> Unit,
    onResumeVariant: (String) -> Unit,
) {
    Column(Modifier.fillMaxWidth().appCard().padding(horizontal = 14.dp, vertical = 6.dp)) {
        PauseRow(product.name, formatMoney(product.price, currency), product.paused, isBusy, onPauseProduct, onResumeProduct)
        // Variants are listed only when there are two or more, so a single-variant product shows
        // just the product toggle.
        if (product.variants.size > 1) product.variants.forEach { v ->
            // A deactivated size counts as paused, as in the view model.
            PauseRow(
                v.name, formatMoney(v.price, currency), v.pausedUntil != null || !v.isActive, busyVariantId == v.id,
                { onPauseVariant(v.id) }, { onResumeVariant(v.id) }, Modifier.padding(start = 16.dp),
            )
        }
    }
}

/**
 * A card for one add-on group: a summary line, then one pause toggle per modifier. Callbacks
 * receive the group id and the modifier id.
 */
@Composable
internal fun AddonGroupCard(
    group: AddonGroup,
    currency: String?,
    busyModifierId: String?,
    onPause: (String, String) -> Unit,
    onResume: (String, String) -> Unit,
) {
    val g = group.group
    Column(Modifier.fillMaxWidth().appCard().padding(horizontal = 14.dp, vertical = 10.dp)) {
        Text(g.label, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
        Text(
            "${plural(g.modifiers.size, "option")} · ${g.modifiers.count { it.paused }} paused · " +
                "used by ${plural(group.productCount, "product")}",
            style = MaterialTheme.typography.bodySmall,
            color = textTertiary,
        )
        g.modifiers.forEach { m ->
            PauseRow(
                m.label, m.price.takeIf { it > 0 }?.let { "+" + formatMoney(it, currency) }, m.paused, busyModifierId == m.id,
                { onPause(g.id, m.id) }, { onResume(g.id, m.id) },
            )
        }
    }
}

/** One button per [PauseDuration], two to a row; each gives the instant it pauses until. */
@Composable
internal fun DurationGrid(onPick: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // chunked(2) pairs the durations in declared order, so an odd count leaves one button
        // alone in the last row.
        PauseDuration.entries.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { d ->
                    OutlinedButton(onClick = { onPick(pauseUntilIso(d)) }, modifier = Modifier.weight(1f)) { Text(d.label) }
                }
            }
        }
    }
}

/**
 * One toggle row: the button calls onResume when paused and onPause otherwise, and a spinner
 * replaces it while busy.
 */
@Composable
private fun PauseRow(
    name: String,
    price: String?,
    paused: Boolean,
    busy: Boolean,
    onPause: () -> Unit,
    onResume: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(name, style = MaterialTheme.typography.bodyLarge)
            // A price P on a paused row gives "P · Paused". No price on an unpaused row gives an
            // empty string, so the subtitle line is left out.
            val sub = listOfNotNull(price, "Paused".takeIf { paused }).joinToString(" · ")
            if (sub.isNotEmpty()) Text(sub, style = MaterialTheme.typography.bodySmall, color = if (paused) warning else textTertiary)
        }
        // Hiding the button while busy stops a second write for the same row until the current one
        // finishes.
        if (busy) SmallSpinner()
        else TextButton(onClick = if (paused) onResume else onPause) { Text(if (paused) "Resume" else "Pause") }
    }
}

@Composable
private fun SmallSpinner() = CircularProgressIndicator(Modifier.padding(12.dp).size(20.dp), strokeWidth = 2.dp)

/**
 * Only adds a plain "s": 1 gives "1 item", while 0 and 2 give "0 items" and "2 items".
 */
private fun plural(n: Int, word: String) = if (n == 1) "1 $word" else "$n ${word}s"
