/*
 * Draws the extra-services request view inside a Box only once the info state holds a success,
 * wiring its submit callback to a ServiceRequestSender bound to this place, client and pod.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isSuccess

@Composable
internal fun BoxScope.ExtraServicesProgressContent(
    extraServicesInfoState: State<DataState<ExtraServicesRequestInfo>>,
    viewModel: ExtraServiceRequestViewModel,
    placeId: String,
    clientId: String,
    pod: String
) {
    // Loading and error states draw nothing here.
    if (extraServicesInfoState.value.isSuccess) {
        ExtraServiceRequestView(
            info = extraServicesInfoState.value.success,
            onRequestServiceClick = ServiceRequestSender(viewModel, placeId, clientId, pod)
        )
    }
}
