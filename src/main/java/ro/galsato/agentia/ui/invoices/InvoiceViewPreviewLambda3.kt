/*
 * Takes a string and an InvoiceDivision, ignores both and returns without effect.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.InvoiceDivision

internal fun InvoiceViewPreviewLambda3(it: String, it1: InvoiceDivision) {
}
