package ro.galsato.agentia.ui.invoices.history

import java.time.LocalDate
import java.time.temporal.ChronoUnit

internal class EndDateChangeHandler(
    private val viewModel: AllPlacesInvoicesHistoryViewModel
) : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {
        viewModel.endDate = it
        // we can't allow more than a year interval between the 2 dates
        // (or to have the last date before the first, aka negative interval)
        if (viewModel.startDate.until(viewModel.endDate, ChronoUnit.DAYS) > 365
            || it < viewModel.startDate
        ) {
            // Mirrors the start handler: picking 2023-01-01 with start 2023-05-01 moves start to
            // 2022-01-01.
            viewModel.startDate = it.minusYears(1)
        }
        // Reload runs after any start adjustment so the query uses the final range.
        viewModel.reloadExistingInvoices()
    }
}
