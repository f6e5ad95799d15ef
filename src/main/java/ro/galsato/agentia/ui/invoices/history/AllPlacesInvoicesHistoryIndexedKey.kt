/*
 * Turns a per-category key function into a lookup by list index over the given categories.
 */
package ro.galsato.agentia.ui.invoices.history

internal class AllPlacesInvoicesHistoryIndexedKey(
    private val key: (InvoicesCategory) -> Any,
    private val items: List<InvoicesCategory>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
