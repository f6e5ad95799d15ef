/*
 * Clicking the partial payment summary switches the sheet to the PartialPayment state and carries
 * the summary's amount over, so it is kept.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.MutableState

internal class PartialPaymentSummaryClick(
    private val summary: PaymentSheetState.PartialPaymentSummary,
    private val paymentSheetState: MutableState<PaymentSheetState>
) : () -> Unit {
    override fun invoke() {
        paymentSheetState.value = PaymentSheetState.PartialPayment(
            summary.partialPaymentAmount
        )
    }
}
