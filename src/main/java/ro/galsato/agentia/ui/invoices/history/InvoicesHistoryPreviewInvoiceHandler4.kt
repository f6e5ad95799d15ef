/*
 * No-op invoice handler: the given invoice is ignored, nothing happens.
 */
package ro.galsato.agentia.ui.invoices.history

private object InvoicesHistoryPreviewInvoiceHandler4 : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {}
}
