/*
 * Supplies a callback taking an InvoiceDivision that leaves it untouched.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.InvoiceDivision

internal object InvoicesPreview3 : (InvoiceDivision) -> Unit {
    override fun invoke(it: InvoiceDivision) {
    }
}
