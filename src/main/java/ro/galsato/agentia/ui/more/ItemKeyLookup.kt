package ro.galsato.agentia.ui.more

/**
 * Maps a list index to a key by applying key to that item.
 */
private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
