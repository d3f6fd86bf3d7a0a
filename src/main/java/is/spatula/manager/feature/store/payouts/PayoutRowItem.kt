/*
 * Renders one payout through PayoutRow, whose click hands this same payout to onPayout.
 */
package `is`.spatula.manager.feature.store.payouts

import androidx.compose.runtime.Composable
import `is`.spatula.manager.core.network.models.PayoutDto

@Composable
internal fun PayoutRowItem(payout: PayoutDto, currency: String?, onPayout: (PayoutDto) -> Unit) {
    PayoutRow(payout, currency) { onPayout(payout) }
}
