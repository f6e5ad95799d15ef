/*
 * Takes an InvoiceViewModel and ignores it, so calling it has no effect.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel

internal fun InvoiceViewPreviewLambda2(it: InvoiceViewModel) {
}
