/*
 * Turns a per-place content type function into an index-based one, reading the place at that list
 * index.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.ContractConsumptionPlace

class ConsumptionPlacesContentType(
    private val contentType: (ContractConsumptionPlace) -> Any?,
    private val items: List<ContractConsumptionPlace>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
