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
internal fun InspectionScheduleProgressOverlay(
    inspectionState: State<DataState<InspectionViewModel>>,
    technicalServicePackagesState: State<DataState<List<TechnicalServicePackageViewModel>>>,
    availableScheduleDatesState: State<DataState<AvailableScheduleDates>>,
    scheduleInfoState: State<DataState<TechnicalServiceScheduleInfo>>,
    viewModel: InspectionScheduleViewModel,
    placeId: String,
    pod: String,
    clientId: String,
    ospId: String,
): @Composable BoxScope.() -> Unit = {
    if (inspectionState.value.isSuccess && technicalServicePackagesState.value.isSuccess) {
        // Nothing is drawn until both the inspection and its packages succeed; available dates
        // stay a full DataState and schedule info may be null, so the view handles their loading
        // and failure itself.
        InspectionScheduleView(
            inspection = inspectionState.value.success,
            technicalServicePackages = technicalServicePackagesState.value.success,
            availableScheduleDates = availableScheduleDatesState.value,
            scheduleInfo = scheduleInfoState.value.successOrNull,
            onShowNextPage = { firstDate, lastDate ->
                viewModel.loadScheduleForDates(
                    placeId, pod, clientId, ospId, firstDate, lastDate
                )
            },
            onShowPreviousPage = { firstDate, lastDate ->
                viewModel.loadScheduleForDates(
                    placeId, pod, clientId, ospId, firstDate, lastDate
                )
            },
            onAcceptDate = { scheduleDate, technicalServicePackage, isScheduleImmediately ->
                scheduleDate.requestCommand?.let {
                    // A slot whose requestCommand is null cannot be accepted; the tap is dropped
                    // silently and acceptScheduleDate is never called.
                    viewModel.acceptScheduleDate(
                        placeId = placeId,
                        clientId = clientId,
                        pod = pod,
                        ospId = ospId,
                        command = it,
                        date = scheduleDate.date,
                        slot = scheduleDate.slot,
                        technicalServicePackage = technicalServicePackage,
                        scheduleImmediately = isScheduleImmediately,
                    )
                }
            },
        )
    }
}
