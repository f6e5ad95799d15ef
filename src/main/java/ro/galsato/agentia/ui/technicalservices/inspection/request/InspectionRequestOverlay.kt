/*
 * Builds the overlay content lambda, which shows the request view only after loading succeeds.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isSuccess

// Content shown inside the progress overlay once the inspection info has loaded.
internal fun inspectionRequestOverlay(
    inspectionInfoState: State<DataState<InspectionInfo>>,
    viewModel: InspectionRequestViewModel,
    placeId: String,
    clientId: String,
    pod: String,
): @Composable BoxScope.() -> Unit = {
    if (inspectionInfoState.value.isSuccess) {
        // The state value is read inside the lambda, so the content recomposes when loading
        // finishes, and nothing is drawn until it succeeds. The submit handler is built with the
        // fixed ids for this place.
        InspectionRequestView(
            inspectionInfoState.value.success,
            InspectionRequestSubmit(viewModel, placeId, clientId, pod)
        )
    }
}
