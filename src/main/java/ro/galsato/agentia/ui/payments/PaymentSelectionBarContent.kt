/*
 * Composable content for the top bar shown while invoices are selected for payment. It shows the
 * selected count and a select-all option that acts on the view model's displayed categories.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess

internal class PaymentSelectionBarContent(
    private val viewModel: PaymentFlowViewModel,
    private val selectedInvoicesCount: Int,
    private val onBackClick: () -> Unit,
    private val paymentCategoriesState: State<DataState<List<PaymentCategory>>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Selecting all only makes sense once the categories are loaded and there is more than one.
        val selectAllEnabled = paymentCategoriesState.value.isSuccess &&
                viewModel.displayedItems.filterIsInstance<PaymentCategory>().count() > 1
        // The status bar insets pad the bar so it sits below the system status bar. The toggle is
        // wired to SelectAllInvoices, which sets the selected flag on every invoice.
        PaymentSelectionTopBar(
            onBackClick = onBackClick,
            selectedInvoicesCount = selectedInvoicesCount,
            showOptions = selectAllEnabled,
            onToggleSelectionClick = SelectAllInvoices(viewModel),
            contentPadding = WindowInsets.statusBars.asPaddingValues()
        )
    }
}
