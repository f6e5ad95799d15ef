/*
 * Another String callback that ignores its argument and does nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

internal object AddPlacesGreenBillActivationPreviewStringAction2 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
