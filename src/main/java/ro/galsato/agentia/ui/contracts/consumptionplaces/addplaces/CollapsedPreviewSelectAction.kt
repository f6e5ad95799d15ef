/*
 * Supplies a place-selection callback that ignores both the place and the selected flag.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object CollapsedPreviewSelectAction : (ConsumptionPlaceItemViewModel, Boolean) -> Unit {
    override fun invoke(place: ConsumptionPlaceItemViewModel, selected: Boolean) {}
}
