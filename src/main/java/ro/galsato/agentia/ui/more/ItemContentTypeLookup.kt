package ro.galsato.agentia.ui.more

/**
 * Maps a list index to a content type by applying contentType to that item.
 */
private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
