/*
 * Shows a footer with a title and two options, invoice history and payment history, each pairing
 * an icon and a label with a click callback from the caller.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.HomeFooter
import ro.galsato.agentia.ui.views.HomeFooterOption

@Composable
fun HistoryFooterItem(
    onInvoicesHistoryClick: () -> Unit,
    onPaymentsHistoryClick: () -> Unit
) {
    // Labels come from string resources, so they follow the device locale.
    HomeFooter(
        stringResource(R.string.invoices_and_payments_history),
        HomeFooterOption(
            R.drawable.ic_widget_history_invoices,
            stringResource(R.string.invoices_history),
            onInvoicesHistoryClick
        ),
        HomeFooterOption(
            R.drawable.ic_widget_history_payments,
            stringResource(R.string.invoices_payments_history),
            onPaymentsHistoryClick
        )
    )
}
