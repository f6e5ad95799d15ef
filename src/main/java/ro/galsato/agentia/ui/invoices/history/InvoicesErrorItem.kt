/*
 * Row that pairs a thrown error with the place view model it belongs to.
 */
package ro.galsato.agentia.ui.invoices.history

data class InvoicesErrorItem(
    val error: Throwable,
    val place: InvoicesPlaceViewModel,
) : InvoicesCategory()
