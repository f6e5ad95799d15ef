/*
 * Hands the given place to the view model so it toggles that place's state.
 */
package ro.galsato.agentia.ui.invoices.history

internal class PlaceToggleHandler(private val viewModel: AllPlacesInvoicesHistoryViewModel) : (InvoicesPlaceViewModel) -> Unit {
    override fun invoke(place: InvoicesPlaceViewModel) {
        viewModel.togglePlaceState(place)
    }
}
