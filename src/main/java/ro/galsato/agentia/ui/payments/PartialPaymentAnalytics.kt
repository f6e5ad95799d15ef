/*
 * Fills analytics parameters that compare a chosen amount with the total.
 */
package ro.galsato.agentia.ui.payments

import kotlin.math.roundToInt
import ro.galsato.agentia.services.AnalyticsParams

internal class PartialPaymentAnalytics(
    private val totalPaymentAmount: Double,
    private val amount: Double
) : (AnalyticsParams) -> Unit {
    /**
     * For a total of 200.0 and an amount of 150.0, this records delta 50.0, percent 75 and type
     * pay_less; an equal amount also counts as pay_less.
     */
    override fun invoke(analytics: AnalyticsParams) {
        analytics.value("delta", totalPaymentAmount - amount)
        analytics.value("percent", (amount / totalPaymentAmount * 100).roundToInt())
        analytics.value(
            "type",
            if (amount > totalPaymentAmount) "pay_more" else "pay_less"
        )
    }
}
