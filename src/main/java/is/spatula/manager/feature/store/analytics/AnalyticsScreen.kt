package `is`.spatula.manager.feature.store.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import `is`.spatula.manager.core.util.formatMoney
import `is`.spatula.manager.ui.theme.appCard
import `is`.spatula.manager.ui.theme.Error as error
import `is`.spatula.manager.ui.theme.TextSecondary as textSecondary

/** The periods the view model sends, with their labels. */
private val PERIODS = listOf("7d" to "7 days", "30d" to "30 days")

@Composable
fun AnalyticsScreen(
    onBack: () -> Unit,
    viewModel: AnalyticsViewModel = hiltViewModel(),
) {
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val data = ui.data

    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back") }
                Text("Analytics", style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))
            }
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PERIODS.forEach { (period, label) ->
                    FilterChip(
                        selected = ui.period == period,
                        onClick = { viewModel.setPeriod(period) },
                        label = { Text(label) },
                    )
                }
            }
            when {
                ui.isLoading -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                ui.error -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Couldn’t load analytics.", color = error, style = MaterialTheme.typography.bodyMedium)
                    TextButton(onClick = viewModel::load) { Text(stringResource(R.string.retry)) }
                }
                data != null -> {
                    Figure("Revenue", formatMoney(data.totalRevenue, ui.currency))
                    Figure("Orders", data.totalOrders.toString())
                    Figure("Average order", formatMoney(data.avgOrderValue, ui.currency))
                    // Already a percentage (the AI brief takes it as repeatCustomerRatePct).
                    Figure("Repeat customers", "%.1f%%".format(data.repeatCustomerRate))
                }
            }
        }
    }
}

@Composable
private fun Figure(label: String, value: String) {
    Column(Modifier.fillMaxWidth().appCard().padding(16.dp)) {
        Text(label, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold))
    }
}
