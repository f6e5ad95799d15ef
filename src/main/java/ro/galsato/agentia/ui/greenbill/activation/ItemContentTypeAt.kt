/*
 * Adapts a per-item contentType function to a lookup by index into items.
 */
package ro.galsato.agentia.ui.greenbill.activation

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {

    /**
     * A non-number index throws ClassCastException, and toInt truncates, so 2.7 reads index 2.
     */
    override fun invoke(index: Any?) = invoke((index as Number).toInt())

    operator fun invoke(index: Int) = contentType(items[index])
}
