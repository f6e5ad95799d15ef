/*
 * Turns an item-based key function into one that takes a list index.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import ro.galsato.agentia.ui.contracts.ContractPartnerViewModel

internal class ItemKeyLambda(
    private val key: (item: ContractPartnerViewModel) -> Any,
    private val items: List<ContractPartnerViewModel>,
) : (Int) -> Any {
    /**
     * An out-of-range index throws, as with any list lookup.
     */
    override fun invoke(index: Int) = key(items[index])
}
