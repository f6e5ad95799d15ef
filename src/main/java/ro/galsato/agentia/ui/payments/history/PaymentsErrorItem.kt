/*
 * Entry that holds a Throwable together with a PaymentsPlaceViewModel.
 */
package ro.galsato.agentia.ui.payments.history

data class PaymentsErrorItem(
    val error: Throwable,
    val place: PaymentsPlaceViewModel,
) : PaymentsCategory()
