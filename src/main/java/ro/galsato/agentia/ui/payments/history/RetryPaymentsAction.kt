/*
 * Binds a category to the retry callback; invoking casts it to an error item and passes its place.
 */
package ro.galsato.agentia.ui.payments.history

private class RetryPaymentsAction(
        private val onRetryPaymentsClick: (PaymentsPlaceViewModel) -> Unit,
        private val category: PaymentsCategory,
) : () -> Unit {
    override fun invoke() {
        onRetryPaymentsClick((category as PaymentsErrorItem).place)
    }
}
