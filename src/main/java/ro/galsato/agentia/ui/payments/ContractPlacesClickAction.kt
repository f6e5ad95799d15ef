/*
 * Wraps a contract-places callback as a no-argument action passing the item's contract account
 * number.
 */
package ro.galsato.agentia.ui.payments

internal class ContractPlacesClickAction(
    private val onContractPlacesClick: (String) -> Unit,
    private val item: ContractAccountPaymentCategory
) : () -> Unit {
    override fun invoke() {
        onContractPlacesClick(item.contractAccountNumber)
    }
}
