/*
 * Accepts a place and ignores it; it has no effect when invoked.
 */
package ro.galsato.agentia.ui.invoices.history

object PreviewPlaceCallback7 : (InvoicesPlaceViewModel) -> Unit {
    override fun invoke(it: InvoicesPlaceViewModel) {}
}
