/*
 * Carries the parameters of a failed payment link request together with the underlying failure,
 * reusing its message.
 */
package ro.galsato.agentia.ui.payments

class PaymentLinkException(
    val saveCard: Boolean,
    val amount: Double,
    val partialPayment: Boolean,
    val reconfirm: Boolean,
    val cardGuid: String?,
    cause: Throwable,
) : RuntimeException(cause.message, cause)
