/*
 * Immutable pairing of a PaymentStatus with the list of selected invoice ids.
 */
package ro.galsato.agentia.ui.payments

import ro.galsato.agentia.models.PaymentStatus

data class PaymentStatusInfo(
    val selectedInvoicesIds: List<String>,
    val paymentStatus: PaymentStatus
)
