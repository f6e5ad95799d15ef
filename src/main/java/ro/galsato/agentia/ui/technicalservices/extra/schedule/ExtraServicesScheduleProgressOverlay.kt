/*
 * Connects three loading states and a schedule view model to ExtraServicesScheduleView, and passes
 * the same place, pod, client and ospId values into every callback. Content reads the states again
 * on each recomposition. The extra service must have loaded before anything is drawn. Available
 * dates are passed through in whatever state they are in, while schedule info is passed only once
 * loaded and is null otherwise. Both date-range callbacks send the same loadScheduleForDates
 * request, and accepting a date calls acceptScheduleDate.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.AvailableScheduleDates
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

// Overlay content: shows the schedule view only once the extra service has loaded.
internal class ExtraServicesScheduleProgressOverlay(
    private val extraServiceState: State<DataState<OngoingExtraServiceItemViewModel>>,
    private val availableScheduleDatesState: State<DataState<AvailableScheduleDates>>,
    private val scheduleInfoState: State<DataState<TechnicalServiceScheduleInfo>>,
    private val viewModel: ExtraServicesScheduleViewModel,
    private val placeId: String,
    private val pod: String,
    private val clientId: String,
    private val ospId: String
) {

    @Composable
    fun BoxScope.Content() {
        // While the extra service is loading or has failed, the box stays empty, so the success
        // read below only runs on a loaded state.
        if(extraServiceState.value.isSuccess) {
            // The arguments are positional, so their order must match the view's parameters: range
            // change, range select, then date accept.
            ExtraServicesScheduleView(
                extraServiceState.value.success,
                availableScheduleDatesState.value,
                scheduleInfoState.value.successOrNull,
                { startDate, endDate ->
                    viewModel.loadScheduleForDates(
                        placeId = placeId,
                        pod = pod,
                        clientId = clientId,
                        ospId = ospId,
                        startDate = startDate,
                        endDate = endDate
                    )
                },
                { startDate, endDate ->
                    viewModel.loadScheduleForDates(
                        placeId = placeId,
                        pod = pod,
                        clientId = clientId,
                        ospId = ospId,
                        startDate = startDate,
                        endDate = endDate
                    )
                },
                { scheduleDate, confirmed ->
                    scheduleDate.requestCommand?.also {
                        // Runs only when the chosen date carries a requestCommand, so a date
                        // without one is silently ignored. The confirmed flag is sent as
                        // reschedule.
                        viewModel.acceptScheduleDate(
                            placeId = placeId,
                            clientId = clientId,
                            pod = pod,
                            ospId = ospId,
                            requestCommand = it,
                            date = scheduleDate.date,
                            slot = scheduleDate.slot,
                            reschedule = confirmed
                        )
                    }
                }
            )
        }
    }
}
