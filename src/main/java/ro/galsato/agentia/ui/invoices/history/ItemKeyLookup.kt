package ro.galsato.agentia.ui.invoices.history

/** Resolves the lazy list key of the item at the given index. */
class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = key(items.get(index))
}
