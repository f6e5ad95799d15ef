/*
 * Looks up the key of the item at index i.
 */
package ro.galsato.agentia.ui.technicalservices

class ItemKeyAt(private val key: (item: Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when i is outside items.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
