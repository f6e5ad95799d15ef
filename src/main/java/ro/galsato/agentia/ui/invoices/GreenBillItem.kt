package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.utils.DataState

/**
 * Wraps GreenBillWidget as a lazy-list item, passing the loading state and its three callbacks
 * through unchanged.
 */
private class GreenBillItem(
    private val greenBillState: DataState<List<GreenBillStatus>>,
    private val onActivateElectronicInvoice: () -> Unit,
    private val onRetryElectronicInvoice: () -> Unit,
    private val onDismissGreenBillNotice: () -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        GreenBillWidget(
            greenBillState = greenBillState,
            onActivateElectronicInvoice = onActivateElectronicInvoice,
            onRetryElectronicInvoice = onRetryElectronicInvoice,
            onDismissGreenBillNotice = onDismissGreenBillNotice
        )
    }
}
