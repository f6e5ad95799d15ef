/*
 * A private callback that takes an InvoiceDivision, ignores it and returns Unit.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.InvoiceDivision

private object DivisionsWidgetPreviewAction1 : (InvoiceDivision) -> Unit {
    override fun invoke(division: InvoiceDivision) = Unit
}
