/*
 * Supplies a no-argument callback whose invocation has no effect.
 */
package ro.galsato.agentia.ui.invoices

internal object InvoicesPreview1 : () -> Unit {
    override fun invoke() {
    }
}
