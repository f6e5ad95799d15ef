/*
 * Exposes a payment's amount, method and location unchanged, and its payment date as dd.MM.yyyy
 * text.
 */
package ro.galsato.agentia.ui.payments.history

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.PaymentHistoryItem

class PaymentHistoryItemViewModel(payment: PaymentHistoryItem) {

    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        .withLocale(appLocale)

    val amount = payment.amount

    val method = payment.method

    val location = payment.location

    /**
     * Formatting throws a DateTimeException when paidAt has no year, month or day.
     */
    val paidAt: String = dateFormatter.format(payment.paidAt)
}
