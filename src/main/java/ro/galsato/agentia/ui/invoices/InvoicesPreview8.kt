/*
 * Supplies a callback taking a string and a division that ignores both.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.InvoiceDivision

internal object InvoicesPreview8 : (String, InvoiceDivision) -> Unit {
    override fun invoke(s: String, division: InvoiceDivision) {
    }
}
