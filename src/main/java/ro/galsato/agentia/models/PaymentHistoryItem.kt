/*
 * One recorded payment: amount, date paid, method and location.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class PaymentHistoryItem(
    val amount: Double,
    val paidAt: LocalDate,
    val method: String,
    val location: String
)
