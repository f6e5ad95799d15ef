/*
 * Wraps GreenBillWidget as a composable item that forwards the green-bill status state unchanged
 * and passes the retry and dismiss callbacks to the widget's onRetry and
 * onCloseElectronicInvoiceWidget parameters.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.Composable

import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.utils.DataState

@Composable
internal fun GreenBillItem(
    greenBillState: DataState<List<GreenBillStatus>>,
    onActivateElectronicInvoice: () -> Unit,
    onRetryElectronicInvoice: () -> Unit,
    onDismissGreenBillNotice: () -> Unit
) {
        GreenBillWidget(
            greenBillStatusState = greenBillState,
            onActivateElectronicInvoice = onActivateElectronicInvoice,
            onRetry = onRetryElectronicInvoice,
            onCloseElectronicInvoiceWidget = onDismissGreenBillNotice
        )
    }
