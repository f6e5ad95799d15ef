/*
 * Maps an item index to the content type computed from items[index].
 */
package ro.galsato.agentia.ui.greenbill.details

class GreenBillItemContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
