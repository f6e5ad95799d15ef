/*
 * Adapts a per-item key function to a lookup by index into items.
 */
package ro.galsato.agentia.ui.greenbill.activation

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {

    override fun invoke(index: Any?) = invoke((index as Number).toInt())

    operator fun invoke(index: Int) = key(items[index])
}
