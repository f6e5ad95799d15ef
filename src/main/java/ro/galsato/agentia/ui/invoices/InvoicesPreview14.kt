/*
 * Supplies an error callback that accepts any Throwable and ignores it.
 */
package ro.galsato.agentia.ui.invoices

internal object InvoicesPreview14 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
