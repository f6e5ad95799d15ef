package ro.galsato.agentia.ui.invoices.history

import java.time.LocalDate
import java.time.temporal.ChronoUnit

internal class StartDateChangeHandler(private val viewModel: AllPlacesInvoicesHistoryViewModel) : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {
        viewModel.startDate = it
        // we can't allow more than a year interval between the 2 dates
        // (or to have the last date before the first, aka negative interval)
        if (viewModel.startDate.until(viewModel.endDate, ChronoUnit.DAYS) > 365
            || it > viewModel.endDate
        ) {
            // Keeps the range at most a year and never negative: picking 2024-03-01 with end
            // 2025-06-01 moves end to 2025-03-01.
            viewModel.endDate = it.plusYears(1)
        }
        // Reloads only after both dates are settled, so one consistent range is queried.
        viewModel.reloadExistingInvoices()
    }
}
