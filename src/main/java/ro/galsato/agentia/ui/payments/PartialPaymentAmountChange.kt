/*
 * Reacts to a new partial amount by moving the sheet to the Cards state with that amount and
 * logging a partial_payment analytics event against the total.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.services.AnalyticsService

internal class PartialPaymentAmountChange(
    private val analyticsService: AnalyticsService,
    private val paymentSheetState: MutableState<PaymentSheetState>,
    private val totalPaymentAmount: Double
) : (Double) -> Unit {
    override fun invoke(it: Double) {
        paymentSheetState.value = PaymentSheetState.Cards(it)
        analyticsService.logEvent("partial_payment", PartialPaymentAnalytics(totalPaymentAmount, it))
    }
}
