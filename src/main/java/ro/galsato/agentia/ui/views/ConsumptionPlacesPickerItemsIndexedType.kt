package ro.galsato.agentia.ui.views

/**
 * Content type is always null, so all rows share one reuse pool.
 */
internal class ConsumptionPlacesPickerItemsIndexedType(val items: List<Any?>) :
    Function1<Int, Any?> {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
