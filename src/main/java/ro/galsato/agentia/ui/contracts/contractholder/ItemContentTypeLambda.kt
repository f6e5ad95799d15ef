/*
 * Turns an item-based content-type function into one that takes a list index.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import ro.galsato.agentia.ui.contracts.ContractPartnerViewModel

internal class ItemContentTypeLambda(
    private val contentType: (item: ContractPartnerViewModel) -> Any?,
    private val items: List<ContractPartnerViewModel>,
) : (Int) -> Any? {
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
