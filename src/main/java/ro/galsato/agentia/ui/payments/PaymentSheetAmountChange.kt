package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.MutableState

internal class PaymentSheetAmountChange(
    private val totalPaymentAmount: Double,
    private val paymentSheetState: MutableState<PaymentSheetState>
) : (Double) -> Unit {
    /**
     * Exact Double equality: 100.0 versus 99.999 counts as partial.
     */
    override fun invoke(it: Double) {
        // Paying the full amount goes straight to the cards; any other amount shows the partial payment summary.
        paymentSheetState.value =
            if (totalPaymentAmount == it) PaymentSheetState.Cards(it) else PaymentSheetState.PartialPaymentSummary(
                it
            )
    }
}
