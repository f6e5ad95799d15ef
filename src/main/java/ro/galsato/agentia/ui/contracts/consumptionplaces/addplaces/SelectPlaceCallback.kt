/*
 * Binds one place to a shared selection handler. Each Boolean passed to invoke is forwarded as
 * that place together with the new value.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private class SelectPlaceCallback(
    private val onSelectPlace: (ConsumptionPlaceItemViewModel, Boolean) -> Unit,
    private val place: ConsumptionPlaceItemViewModel
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        onSelectPlace(place, value)
    }

}
