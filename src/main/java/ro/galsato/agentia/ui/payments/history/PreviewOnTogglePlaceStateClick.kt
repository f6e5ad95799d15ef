/*
 * Toggle click handler that ignores the given place and has no effect.
 */
package ro.galsato.agentia.ui.payments.history

private object PreviewOnTogglePlaceStateClick : (PaymentsPlaceViewModel) -> Unit {  // Preview-only placeholder
    override fun invoke(place: PaymentsPlaceViewModel) { }
}
