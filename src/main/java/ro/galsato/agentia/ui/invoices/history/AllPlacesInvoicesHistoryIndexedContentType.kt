/*
 * Turns a per-category content-type function into a lookup by list index.
 */
package ro.galsato.agentia.ui.invoices.history

internal class AllPlacesInvoicesHistoryIndexedContentType(
    private val contentType: (InvoicesCategory) -> Any?,
    private val items: List<InvoicesCategory>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws from the list access.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
