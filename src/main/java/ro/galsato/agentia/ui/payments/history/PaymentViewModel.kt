/*
 * Wraps one formatted payment history item as a PaymentsCategory entry.
 */
package ro.galsato.agentia.ui.payments.history

data class PaymentViewModel(
    val payment: PaymentHistoryItemViewModel,
) : PaymentsCategory()
