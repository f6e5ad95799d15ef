/*
 * Adds one lazy list row per payment history item, each drawn full width with vertical and
 * horizontal padding.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun LazyListScope.PaymentHistoryLazyItem(paymentHistoryItems: List<PaymentHistoryItemViewModel>) {
    // No key is passed, so rows are identified by their position in the list.
    items(paymentHistoryItems) { item ->
        PaymentsHistoryItemView(
            paymentItem = item,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp, horizontal = 16.dp),
        )
    }
}
