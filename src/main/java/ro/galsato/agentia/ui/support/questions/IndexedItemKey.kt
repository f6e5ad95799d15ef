/*
 * Keys each index by calling the key function with it and its list item.
 */
package ro.galsato.agentia.ui.support.questions

private class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
