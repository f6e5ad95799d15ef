/*
 * No-op callback that accepts a String and ignores it.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

internal object AddPlacesGreenBillActivationPreviewStringAction1 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
