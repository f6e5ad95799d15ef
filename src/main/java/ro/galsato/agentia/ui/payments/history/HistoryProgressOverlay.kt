/*
 * Renders the all-places payments history view only when the history state is a success, wiring
 * its callbacks to the view model. Each date callback stores the new bound, may move the other
 * bound to keep the range ordered and within about a year, then reloads existing payments; place
 * toggle and load clicks pass straight to the view model.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.Composable
import java.time.temporal.ChronoUnit
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess

@Composable
internal fun HistoryProgressOverlay(
        viewModel: AllPlacesPaymentsHistoryViewModel,
        historyState: DataState<List<PaymentsPlaceViewModel>>,
) {
            // Any other state draws nothing here.
            if (historyState.isSuccess) {
                AllPlacesPaymentsHistoryView(
                        viewModel.displayedCategories,
                        viewModel.startDate,
                        viewModel.endDate,
                        { it ->
                            viewModel.startDate = it
                            // Keep the range within one year and the start not after the end
                            if (ChronoUnit.DAYS.between(
                                            viewModel.startDate,
                                            viewModel.endDate
                                    ) > 365
                                            || it.compareTo(viewModel.endDate) > 0
                            ) viewModel.endDate =
                                    it.plusYears(1L)
                            // Example: a start 400 days before the end gives 400 > 365, so the end
                            // becomes start plus one year; reloading last means it sees both final
                            // bounds.
                            viewModel.reloadExistingPayments()
                        },
                        { it ->
                            viewModel.endDate = it
                            // Keep the range within one year and the end not before the start
                            if (ChronoUnit.DAYS.between(
                                            viewModel.startDate,
                                            viewModel.endDate
                                    ) > 365
                                            || it.compareTo(viewModel.startDate) < 0
                            ) viewModel.startDate =
                                    it.minusYears(1L)
                            // An end before the start pulls the start to one year earlier.
                            viewModel.reloadExistingPayments()
                        },
                        { it -> viewModel.togglePlaceState(it) },
                        { it -> viewModel.loadPayments(it) },
                )
            }
}
