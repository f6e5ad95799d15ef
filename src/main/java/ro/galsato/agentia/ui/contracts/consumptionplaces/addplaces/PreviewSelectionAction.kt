/*
 * A file-private selection callback that takes a place list and a flag and ignores both.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private class PreviewSelectionAction : (List<ConsumptionPlaceItemViewModel>, Boolean) -> Unit {
    override fun invoke(places: List<ConsumptionPlaceItemViewModel>, selected: Boolean) {
    }
}
