/*
 * Adapts a per-item key function into a function of list index.
 */
package ro.galsato.agentia.ui.support.contact

internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
