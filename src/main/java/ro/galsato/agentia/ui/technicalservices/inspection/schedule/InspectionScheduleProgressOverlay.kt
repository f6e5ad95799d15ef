/*
 * Wires loaded inspection and package data into InspectionScheduleView and turns its callbacks
 * into calls on InspectionScheduleViewModel. The placeId, pod, clientId and ospId parameters are
 * captured by every callback, so each request goes out for the same place and client. Date-range
 * callbacks reload available dates, and the schedule callback accepts a chosen date. When either
 * gating state is not a success, the composable emits nothing.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServicePackageViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isSuccess

// Overlay content: shows the schedule only once both the inspection and its packages have loaded.
@Composable
internal fun InspectionScheduleProgressOverlay(
    inspectionState: DataState<InspectionViewModel>,
    technicalServicePackagesState: DataState<List<TechnicalServicePackageViewModel>>,
    availableScheduleDatesState: DataState<AvailableScheduleDates>,
    scheduleInfoState: DataState<TechnicalServiceScheduleInfo>,
    viewModel: InspectionScheduleViewModel,
    placeId: String,
    pod: String,
    clientId: String,
    ospId: String,
) {
    // Available dates and schedule info do not gate rendering, so the view can appear while those
    // states are still loading or have failed.
    if (inspectionState.isSuccess && technicalServicePackagesState.isSuccess) {
        // Both the load-other-dates and the retry callbacks send the same request, so only the
        // firstDate to lastDate range supplied by the view changes what is loaded.
        InspectionScheduleView(
            inspection = inspectionState.success,
            packages = technicalServicePackagesState.success,
            availableScheduleDatesState = availableScheduleDatesState,
            scheduleInfo = scheduleInfoState.successOrNull,
            onLoadOtherDatesClick = { firstDate, lastDate ->
                viewModel.loadScheduleForDates(
                    placeId, pod, clientId, ospId, firstDate, lastDate
                )
            },
            onRetryDatesClick = { firstDate, lastDate ->
                viewModel.loadScheduleForDates(
                    placeId, pod, clientId, ospId, firstDate, lastDate
                )
            },
            onScheduleClick = { scheduleDate, technicalServicePackage, isScheduleImmediately ->
                scheduleDate.requestCommand?.let {
                    // This runs only when the chosen date has a non-null requestCommand, so a
                    // click on a date without one does nothing. Note that isScheduleImmediately is
                    // forwarded as reschedule.
                    viewModel.acceptScheduleDate(
                        placeId = placeId,
                        clientId = clientId,
                        pod = pod,
                        ospId = ospId,
                        requestCommand = it,
                        date = scheduleDate.date,
                        slot = scheduleDate.slot,
                        tsp = technicalServicePackage,
                        reschedule = isScheduleImmediately,
                    )
                }
            },
        )
    }
}
