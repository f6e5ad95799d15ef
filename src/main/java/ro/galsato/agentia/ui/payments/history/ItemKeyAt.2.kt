package ro.galsato.agentia.ui.payments.history

/**
 * Looks up the key of the item at a list index; an index outside the list throws.
 */
internal class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
