/*
 * No-op no-argument callback for slots that require a () -> Unit.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object AddPlacesGreenBillActivationPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
