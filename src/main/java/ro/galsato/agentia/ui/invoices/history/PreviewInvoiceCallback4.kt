/*
 * Accepts an invoice and ignores it; it has no effect when invoked.
 */
package ro.galsato.agentia.ui.invoices.history

object PreviewInvoiceCallback4 : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {}
}
