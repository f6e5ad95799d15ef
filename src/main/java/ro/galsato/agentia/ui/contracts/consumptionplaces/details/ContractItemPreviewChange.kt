/*
 * A singleton function taking a Boolean and a String that ignores both.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

private object ContractItemPreviewChange : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) = Unit
}
