/*
 * Maps an item index to the key computed from items[index].
 */
package ro.galsato.agentia.ui.greenbill.details

class GreenBillItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
