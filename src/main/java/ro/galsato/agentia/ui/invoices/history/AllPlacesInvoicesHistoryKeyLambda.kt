/*
 * Supplies each category's own key as its list item key.
 */
package ro.galsato.agentia.ui.invoices.history

internal object AllPlacesInvoicesHistoryKeyLambda : Function1<InvoicesCategory, Any> {
    override fun invoke(category: InvoicesCategory): Any = category.key
}
