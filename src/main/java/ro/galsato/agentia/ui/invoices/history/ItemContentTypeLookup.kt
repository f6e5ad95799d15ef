package ro.galsato.agentia.ui.invoices.history

/** Resolves the lazy list content type of the item at the given index. */
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, which must match the rendered list.
     */
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
