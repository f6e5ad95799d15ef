/*
 * A singleton function object with no parameters whose invoke does nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

private object ContractItemPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
