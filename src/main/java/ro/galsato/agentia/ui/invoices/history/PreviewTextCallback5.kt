/*
 * A text callback that ignores the string it gets and does nothing.
 */
package ro.galsato.agentia.ui.invoices.history

object PreviewTextCallback5 : (String) -> Unit {
    override fun invoke(it: String) {}
}
