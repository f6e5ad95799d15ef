/*
 * Computes a lazy-list key by passing the index and its item to key.
 */
package ro.galsato.agentia.ui.views

internal class ConsumptionPlacesPickerItemsIndexedKey(
    val key: (Int, Any?) -> Any,
    val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
