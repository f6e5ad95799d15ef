/*
 * Requests a new payment link and hands its URL to navigation, or does nothing when no link comes
 * back.
 */
package ro.galsato.agentia.ui.payments

internal suspend fun openPaymentLink(
    model: PaymentFlowViewModel,
    currentPaymentLinkOptions: PaymentLinkOptions,
    onNavigateToPayment: (String) -> Unit,
) {
    // Reuses the current options but always sets reconfirm to true; a null result from
    // generatePaymentLink returns early without navigating.
    val paymentLinkOptions = model.generatePaymentLink(
        currentPaymentLinkOptions.saveCard,
        currentPaymentLinkOptions.amount,
        currentPaymentLinkOptions.partialPayment,
        reconfirm = true,
        cardGuid = currentPaymentLinkOptions.cardGuid,
    ) ?: return

    onNavigateToPayment(paymentLinkOptions.paymentLink.link)
}
