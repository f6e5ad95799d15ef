/*
 * Turns a per-item content-type function into an index lookup over items, and an index outside
 * items throws.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
