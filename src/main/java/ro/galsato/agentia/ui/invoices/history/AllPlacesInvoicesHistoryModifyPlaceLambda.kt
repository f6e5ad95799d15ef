/*
 * Forwards a place-state toggle to the given callback unchanged, as a named class instead of a
 * lambda.
 */
package ro.galsato.agentia.ui.invoices.history

internal class AllPlacesInvoicesHistoryModifyPlaceLambda(
    private val onModifyPlaceStateClick: (InvoicesPlaceViewModel) -> Unit
) : Function1<InvoicesPlaceViewModel, Unit> {
    override fun invoke(place: InvoicesPlaceViewModel) {
        onModifyPlaceStateClick(place)
    }
}
