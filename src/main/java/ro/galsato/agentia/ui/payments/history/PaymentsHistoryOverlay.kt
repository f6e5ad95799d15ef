/*
 * Draws the payment history view once the history and places states pass allSuccess, and wires the
 * date pickers and the place button to handlers.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.success

@Composable
internal fun BoxScope.PaymentsHistoryOverlay(
    viewModel: PaymentsHistoryViewModel,
    showPlacesPicker: MutableState<Boolean>,
    paymentHistoryState: State<DataState<List<PaymentHistoryItemViewModel>>>,
    consumptionPlacesState: State<DataState<ConsumptionPlacesState>>,
) {
    // Returns without drawing unless both states pass allSuccess, so the success reads below only
    // see data that check accepted.
    if (!allSuccess(paymentHistoryState.value, consumptionPlacesState.value)) return

    val items = paymentHistoryState.value.success
    val places = consumptionPlacesState.value.success

    // Both date handlers change the view model's dates and reload history, and they are built anew
    // on each recomposition.
    val onStartDateChange = StartDateChangeHandler(viewModel, consumptionPlacesState)
    val onEndDateChange = EndDateChangeHandler(viewModel, consumptionPlacesState)
    // Remembered per picker state, so the same action is kept until that state object changes.
    val onPlacePickerClick = remember(showPlacesPicker) { ShowPlacesPickerAction(showPlacesPicker) }

    PaymentsHistoryView(
        paymentItems = items,
        consumptionPlacesState = places,
        startDate = viewModel.startDate,
        endDate = viewModel.endDate,
        onStartDateSelected = onStartDateChange,
        onEndDateSelected = onEndDateChange,
        onChangePlaceClick = onPlacePickerClick,
    )
}
