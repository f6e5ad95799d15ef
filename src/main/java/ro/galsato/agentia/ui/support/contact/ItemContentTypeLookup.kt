/*
 * Adapts a per-item content-type function into a function of list index, which reads items[index]
 * and applies it.
 */
package ro.galsato.agentia.ui.support.contact

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
