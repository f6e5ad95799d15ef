/*
 * Stores a picked end date on the view model, keeps the range within a year and reloads payment
 * history for the active client.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.State
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

internal class EndDateChangeHandler(
    private val viewModel: PaymentsHistoryViewModel,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>,
) : (LocalDate) -> Unit {
    override fun invoke(newEnd: LocalDate) {
        viewModel.endDate = newEnd
        val daysBetween = ChronoUnit.DAYS.between(viewModel.startDate, viewModel.endDate)
        // An end 400 days past the start gives 400 > 365, and an end before the start gives a
        // negative count, so both reset the start.
        if (daysBetween > 365 || newEnd < viewModel.startDate) {
            viewModel.startDate = newEnd.minusYears(1)
        }
        // Skips reloading when there is no active place or it has no client id.
        consumptionPlacesState.value.success.activePlace?.clientId?.let { clientId ->
            viewModel.loadPaymentHistory(clientId)
        }
    }
}
