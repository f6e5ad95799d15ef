/*
 * Stores a picked start date on the view model, keeps the range within a year and reloads payment
 * history for the active client.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.State
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

internal class StartDateChangeHandler(
    private val viewModel: PaymentsHistoryViewModel,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>,
) : (LocalDate) -> Unit {
    override fun invoke(newStart: LocalDate) {
        viewModel.startDate = newStart
        val daysBetween = ChronoUnit.DAYS.between(viewModel.startDate, viewModel.endDate)
        // A start 400 days before the end gives 400 > 365, and a start after the end gives a
        // negative count, so both push the end one year past the start.
        if (daysBetween > 365 || newStart > viewModel.endDate) {
            viewModel.endDate = newStart.plusYears(1)
        }
        consumptionPlacesState.value.success.activePlace?.clientId?.let { clientId ->
            viewModel.loadPaymentHistory(clientId)
        }
    }
}
