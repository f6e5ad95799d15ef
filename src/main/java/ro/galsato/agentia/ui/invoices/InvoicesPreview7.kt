/*
 * Supplies a callback taking an InvoiceViewModel that leaves it untouched.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel

internal object InvoicesPreview7 : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {
    }
}
