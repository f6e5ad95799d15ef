/*
 * No-op string handler that ignores the given string entirely.
 */
package ro.galsato.agentia.ui.invoices.history

private object InvoicesHistoryPreviewStringHandler5 : (String) -> Unit {
    override fun invoke(it: String) {}
}
