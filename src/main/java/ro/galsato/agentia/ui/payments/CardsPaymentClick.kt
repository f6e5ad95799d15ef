/*
 * Handles a card choice in the payment sheet. It hides the sheet, asks the view model for a
 * payment link for the chosen amount, and then either raises the reconfirm dialog or navigates to
 * the link. Callers pass whether to save the card and an optional card id.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CardsPaymentClick(
    private val coroutineScope: CoroutineScope,
    private val paymentFlowSheetState: ModalBottomSheetState,
    private val viewModel: PaymentFlowViewModel,
    private val cards: PaymentSheetState.Cards,
    private val totalPaymentAmount: Double,
    private val onNavigateToPayment: (String) -> Unit,
    private val showReconfirmRequiredDialog: MutableState<Boolean>
) : (Boolean, String?) -> Unit {
    override fun invoke(saveCard: Boolean, cardGuid: String?) {
        coroutineScope.launch {
            paymentFlowSheetState.hide()
            // A partial amount set on the Cards state wins over the total. For example, a partial
            // amount of 40.0 with a total of 100.0 charges 40.0 and sets partialPayment to true.
            val amount = cards.partialPaymentAmount ?: totalPaymentAmount
            val partialPayment = cards.partialPaymentAmount != null
            val paymentLinkOptions: PaymentLinkOptions =
                viewModel.generatePaymentLink(
                    saveCard,
                    amount = amount,
                    partialPayment = partialPayment,
                    cardGuid = cardGuid
                ) ?: return@launch
            when {
                paymentLinkOptions.paymentLink.reconfirmRequired -> {
                    showReconfirmRequiredDialog.value = true
                }

                else -> onNavigateToPayment(paymentLinkOptions.paymentLink.link)
            }
        }
    }
}
