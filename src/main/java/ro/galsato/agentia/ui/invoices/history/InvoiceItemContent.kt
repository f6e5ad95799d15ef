package ro.galsato.agentia.ui.invoices.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.ui.invoices.InvoiceView

/** Renders one invoice row of the history list. */
class InvoiceItemContent(
    private val items: List<InvoiceViewModel>,
    private val onCompareClick: (InvoiceViewModel) -> Unit,
    private val onDownloadClick: (InvoiceViewModel) -> Unit,
    private val onPayClick: (String) -> Unit
) {
    /**
     * The scope is unused; rows render identically regardless of item scope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index comes from the lazy list and must stay within items.
        val model = items[index]
        // Keyed on onPayClick so the adapter lambda keeps its identity across recompositions,
        // letting InvoiceView skip unchanged rows. The division is accepted but ignored, since
        // only the invoice id is forwarded.
        val onPay = remember(onPayClick) { invoicePayAction(onPayClick) }
        InvoiceView(
            model,
            onCompareClick,
            onDownloadClick,
            onPay,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}
