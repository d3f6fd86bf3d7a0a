package `is`.spatula.manager.feature.store

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.RestaurantMenu
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `is`.spatula.manager.feature.store.dashboard.StoreDashboardScreen
import `is`.spatula.manager.feature.store.menu.MenuTab
import `is`.spatula.manager.feature.store.orders.StoreOrdersScreen
import `is`.spatula.manager.feature.store.payouts.PayoutsTab
import `is`.spatula.manager.feature.store.settings.SettingsTab

private enum class ShellTab(val label: String, val icon: ImageVector) {
    DASHBOARD("Dashboard", Icons.Filled.Dashboard),
    ORDERS("Orders", Icons.AutoMirrored.Filled.ReceiptLong),
    MENU("Menu", Icons.Filled.RestaurantMenu),
    PAYOUTS("Payouts", Icons.Filled.AccountBalanceWallet),
    SETTINGS("Settings", Icons.Filled.Settings),
}

/**
 * One store: its name on top, the five tabs below, and an account sheet to switch store. A switch
 * selects the store and then calls [onStoreSwitched], which rebuilds the shell so every tab reloads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreShell(
    onOrderClick: (String) -> Unit,
    onStoreStatusClick: () -> Unit,
    onHoursClick: () -> Unit,
    onTeamClick: () -> Unit,
    onAnalyticsClick: () -> Unit,
    onPrintersClick: () -> Unit,
    onStoreSwitched: () -> Unit,
    onSignedOut: () -> Unit,
    onBack: () -> Unit,
    viewModel: StoreShellViewModel = hiltViewModel(),
) {
    val storeName by viewModel.storeName.collectAsStateWithLifecycle()
    val stores by viewModel.stores.collectAsStateWithLifecycle()
    val brief by viewModel.brief.collectAsStateWithLifecycle()
    var tab by rememberSaveable { mutableStateOf(ShellTab.DASHBOARD) }
    var showAccounts by remember { mutableStateOf(false) }

    if (showAccounts) {
        ModalBottomSheet(onDismissRequest = { showAccounts = false }) {
            Text(
                "Switch store",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            stores.forEach { store ->
                Text(
                    store.name.ifBlank { store.slug },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            showAccounts = false
                            viewModel.selectStore(store)
                            onStoreSwitched()
                        }
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back")
                }
                Text(
                    storeName,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                IconButton(onClick = { showAccounts = true }) {
                    Icon(Icons.Filled.SwapHoriz, contentDescription = "Switch store")
                }
            }
        },
        bottomBar = {
            NavigationBar {
                ShellTab.entries.forEach { t ->
                    NavigationBarItem(
                        selected = tab == t,
                        onClick = { tab = t },
                        icon = { Icon(t.icon, contentDescription = null) },
                        label = { Text(t.label) },
                    )
                }
            }
        },
    ) { padding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            when (tab) {
                ShellTab.DASHBOARD -> StoreDashboardScreen(brief, viewModel::loadBrief, onOrderClick)
                ShellTab.ORDERS -> StoreOrdersScreen(onOpenOrder = onOrderClick)
                ShellTab.MENU -> MenuTab()
                ShellTab.PAYOUTS -> PayoutsTab()
                ShellTab.SETTINGS -> SettingsTab(
                    onStoreStatusClick = onStoreStatusClick,
                    onHoursClick = onHoursClick,
                    onTeamClick = onTeamClick,
                    onAnalyticsClick = onAnalyticsClick,
                    onPrintersClick = onPrintersClick,
                    onSignedOut = onSignedOut,
                )
            }
        }
    }
}
