/*
 * Looks up the content type of the item at index i.
 */
package ro.galsato.agentia.ui.technicalservices

class ItemContentTypeAt(private val contentType: (item: Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when i is outside items.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
