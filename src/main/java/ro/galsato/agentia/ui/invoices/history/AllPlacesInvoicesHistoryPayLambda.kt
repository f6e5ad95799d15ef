/*
 * Adapts a pay callback that takes only an invoice id into a two-argument one, dropping the
 * division.
 */
package ro.galsato.agentia.ui.invoices.history

import ro.galsato.agentia.models.InvoiceDivision

internal class AllPlacesInvoicesHistoryPayLambda(
    private val onPayClick: (String) -> Unit
) : Function2<String, InvoiceDivision, Unit> {
    override fun invoke(invoiceId: String, division: InvoiceDivision) {
        onPayClick(invoiceId)
    }
}
