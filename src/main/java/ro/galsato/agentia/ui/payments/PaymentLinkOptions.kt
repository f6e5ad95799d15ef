/*
 * Bundles the parameters a payment link was requested with and the link that came back.
 */
package ro.galsato.agentia.ui.payments

import ro.galsato.agentia.models.PaymentLink

data class PaymentLinkOptions(
    val saveCard: Boolean,
    val amount: Double,
    val cardGuid: String? = null,
    val paymentLink: PaymentLink,
    val partialPayment: Boolean,
)
