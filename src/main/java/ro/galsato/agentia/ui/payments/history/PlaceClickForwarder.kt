/*
 * Wraps the toggle callback so each place click is passed to it unchanged.
 */
package ro.galsato.agentia.ui.payments.history

private class PlaceClickForwarder(
        private val onTogglePlaceStateClick: (PaymentsPlaceViewModel) -> Unit,
) : (PaymentsPlaceViewModel) -> Unit {
    override fun invoke(place: PaymentsPlaceViewModel) {
        onTogglePlaceStateClick(place)
    }
}
