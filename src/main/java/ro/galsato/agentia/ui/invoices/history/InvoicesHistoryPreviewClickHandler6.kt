/*
 * No-op click handler: invoking it has no effect at all.
 */
package ro.galsato.agentia.ui.invoices.history

private object InvoicesHistoryPreviewClickHandler6 : () -> Unit {
    override fun invoke() {}
}
