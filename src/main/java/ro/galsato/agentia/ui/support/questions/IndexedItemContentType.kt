/*
 * Gives null as the content type for every index, after indexing the list.
 */
package ro.galsato.agentia.ui.support.questions

private class IndexedItemContentType(
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
