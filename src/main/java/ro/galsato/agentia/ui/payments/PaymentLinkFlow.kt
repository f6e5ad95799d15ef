/*
 * Retries payment link generation after a failure. It hides the sheet, rebuilds the request from
 * the fields stored on the error, and then either shows the reconfirm dialog or navigates to the
 * new link.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

internal class PaymentLinkFlow(
    private val paymentFlowSheetState: ModalBottomSheetState,
    private val error: Throwable,
    private val viewModel: PaymentFlowViewModel,
    private val onNavigateToPayment: (String) -> Unit,
    private val showReconfirmRequiredDialog: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        paymentFlowSheetState.hide()
        // The error must be a PaymentLinkException, or the cast fails; the smart cast then lets
        // the next lines read its fields directly.
        val saveCard = (error as PaymentLinkException).saveCard
        val amount = error.amount
        val reconfirm = error.reconfirm
        val partialPayment = error.partialPayment
        val cardGuid = error.cardGuid
        // A null result means no link could be generated, so there is nothing to open.
        val paymentLinkOptions: PaymentLinkOptions =
            viewModel.generatePaymentLink(
                saveCard = saveCard,
                amount = amount,
                partialPayment = partialPayment,
                reconfirm = reconfirm,
                cardGuid = cardGuid
            ) ?: return
        // The link is not opened while reconfirmation is required; the dialog is shown instead.
        when {
            paymentLinkOptions.paymentLink.reconfirmRequired -> {
                showReconfirmRequiredDialog.value = true
            }

            else -> onNavigateToPayment(paymentLinkOptions.paymentLink.link)
        }
    }
}
