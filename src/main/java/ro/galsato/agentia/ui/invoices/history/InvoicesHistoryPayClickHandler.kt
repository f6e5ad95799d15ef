/*
 * Forwards the given string unchanged to the wrapped onPayClick callback.
 */
package ro.galsato.agentia.ui.invoices.history

internal class InvoicesHistoryPayClickHandler(private val onPayClick: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        onPayClick(it)
    }
}
