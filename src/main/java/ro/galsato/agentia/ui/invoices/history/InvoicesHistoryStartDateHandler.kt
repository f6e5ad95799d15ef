/*
 * Stores a newly picked start date in the view model, pushes the end date forward when needed,
 * then reloads invoice history for the active consumption place.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.runtime.State
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

internal class InvoicesHistoryStartDateHandler(private val viewModel: InvoicesHistoryViewModel, private val consumptionPlacesStateDelegate: State<DataState<ConsumptionPlacesState>>) : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {
        viewModel.startDate = it
        val startDate = viewModel.startDate
        val endDate = viewModel.endDate
        // Move the end date when the range exceeds a year or becomes inverted
        if (ChronoUnit.DAYS.between(startDate, endDate) > 365 || it > endDate) {
            viewModel.endDate = it.plusYears(1)
        }
        val activePlace = consumptionPlacesStateDelegate.value.success.activePlace
        val id = activePlace?.id
        val clientId = activePlace?.clientId
        // History reloads only when the active place and its client id both exist; otherwise only
        // the dates change.
        if (id != null && clientId != null) {
            viewModel.loadHistory(id, clientId)
        }
    }
}
