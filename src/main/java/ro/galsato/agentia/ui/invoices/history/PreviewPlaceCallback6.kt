/*
 * A place callback that ignores the place it gets and does nothing.
 */
package ro.galsato.agentia.ui.invoices.history

object PreviewPlaceCallback6 : (InvoicesPlaceViewModel) -> Unit {
    override fun invoke(it: InvoicesPlaceViewModel) {}
}
