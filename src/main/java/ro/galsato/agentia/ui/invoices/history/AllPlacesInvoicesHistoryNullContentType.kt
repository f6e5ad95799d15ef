/*
 * Returns null as the content type for any input, ignoring the argument.
 */
package ro.galsato.agentia.ui.invoices.history

internal object AllPlacesInvoicesHistoryNullContentType : Function1<Any?, Void?> {
    override fun invoke(category: Any?): Void? = null
}
