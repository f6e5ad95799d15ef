/*
 * Supplies a callback with the place-selection signature that ignores both the place argument and
 * the flag.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object ExpandedPreviewSelectAction : (ConsumptionPlaceItemViewModel, Boolean) -> Unit {
    override fun invoke(
        place: ConsumptionPlaceItemViewModel,
        selected: Boolean
    ) {
    }
}
