/*
 * An invoice callback that ignores the invoice it gets and does nothing.
 */
package ro.galsato.agentia.ui.invoices.history

object PreviewInvoiceCallback3 : (InvoiceViewModel) -> Unit {
    override fun invoke(p1: InvoiceViewModel) {}
}
