/*
 * Turns a per-item key function into an index lookup that returns the key of items[index], which
 * is never null.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
