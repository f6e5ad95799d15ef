/*
 * A singleton zero-argument function that does nothing and returns Unit.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

private object ConsumptionPlaceIconPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
