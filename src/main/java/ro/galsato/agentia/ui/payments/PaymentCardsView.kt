/*
 * Chooses the card-payment UI from the result of loading saved cards and turns every button into
 * one onPayClick(save, cardGuid) call. An empty or failed load shows the new-card form, and saved
 * cards show the chooser. Both forms share one info dialog.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess

@Composable
fun PaymentCardsView(
    cardsState: DataState<List<PaymentCardViewModel>>,
    amountToPay: Double,
    onPayClick: (Boolean, String?) -> Unit
) {
    val analyticsService = LocalAnalyticsService.current
    // rememberSaveable keeps an open dialog across configuration changes.
    var showPayWithCardInfoDialog by rememberSaveable { mutableStateOf(false) }
    // Any other state, such as loading, draws nothing here apart from an open dialog.
    if (cardsState.isSuccess) {
        val cards = cardsState.success
        if (cards.isEmpty()) {
            PayWithNewCardView(showSaveCard = true, onCardPaymentInfoClick = {
                showPayWithCardInfoDialog = true
                analyticsService.logEvent("click_info_save_card_mobile")
            }, onPayAndSaveClick = {
                onPayClick.invoke(true, null)
            }, onPayClick = {
                onPayClick.invoke(false, null)
            })
        } else {
            // Pays with the first card marked selected, or null if none is selected. The other two
            // buttons pay with a new card.
            ChooseCardView(cards, amountToPay, onPayWithCardClick = {
                val selectedGuid = cards.firstOrNull { it.selected }?.guid
                onPayClick.invoke(false, selectedGuid)
            }, onPayAndSaveClick = {
                onPayClick.invoke(true, null)
            }, onPayClick = {
                onPayClick.invoke(false, null)
            })
        }
    } else if (cardsState.isFailed) {
        // Saving is hidden and its callback is empty, so this branch only ever reports (false,
        // null).
        PayWithNewCardView(showSaveCard = false, onCardPaymentInfoClick = {
            showPayWithCardInfoDialog = true
            analyticsService.logEvent("click_info_save_card_mobile")
        }, onPayAndSaveClick = {}, onPayClick = {
            onPayClick.invoke(false, null)
        })
    }

    if (showPayWithCardInfoDialog) {
        GenericDialog(onDismissRequest = {
            showPayWithCardInfoDialog = false
        }, title = stringResource(R.string.pay_with_card_info_title),
            message = stringResource(R.string.pay_with_card_info_message),
            positiveButton = DialogButton(stringResource(R.string.generic_understood)) {
                showPayWithCardInfoDialog = false
            })
    }
}
