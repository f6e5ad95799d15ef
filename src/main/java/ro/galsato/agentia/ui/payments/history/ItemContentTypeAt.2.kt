package ro.galsato.agentia.ui.payments.history

/**
 * Looks up the content type of the item at a list index; an index outside the list throws.
 */
internal class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
