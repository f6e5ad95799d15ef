package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.Invoice

/**
 * Payment selection screen: a scrolling list of rows with the pay actions pinned over its bottom
 * edge. The list and the actions bar share one Box, so the bar overlays the list rather than
 * taking space below it.
 */
@Composable
fun PaymentSelectionView(
    items: List<Any>,
    selectedInvoices: List<PaymentInvoiceViewModel>,
    onDownloadClick: (Invoice) -> Unit,
    onPayClick: () -> Unit,
    onPartialPayClick: () -> Unit,
    onToggleCategory: (PaymentCategory) -> Unit,
    onContractPlacesClick: (String?) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Bottom padding keeps the last rows visible above the actions bar.
        LazyColumn(modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 164.dp)
        ) {
            // Each row is handed the raw element; PaymentSelectionViewItem decides how to render
            // it, since the list is typed as Any.
            items(items) { item ->
                PaymentSelectionViewItem(
                    item = item,
                    onDownloadClick = onDownloadClick,
                    onToggleCategory = onToggleCategory,
                    onContractPlacesClick = onContractPlacesClick
                )
            }
        }

        // Declared after the list so it draws on top of it.
        PaymentSelectionActions(
            modifier = Modifier.align(Alignment.BottomCenter),
            onPayClick = onPayClick,
            onPartialPayClick = onPartialPayClick,
            selectedInvoices = selectedInvoices
        )
    }
}
