/*
 * Handles a tap on the extra-services request action. It reads the agreement data from a Compose
 * State at click time, logs a request analytics event and gives the caller a Request navigation
 * action for the EXTRA flow, wrapped in a DataAgreement step when the agreement is not yet
 * accepted.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.State
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

internal class ExtraServicesRequestAction(
    val analyticsService: AnalyticsService,
    val onExtraServicesActionClick: (action: ServiceNavAction) -> Unit,
    val agreementState: State<DataState<out ServicesPersonalDataAgreement?>>,
) : () -> Unit {

    override fun invoke() {
        // If successOrNull yields null, the click returns here, so no analytics event is logged
        // and no navigation happens.
        val agreementState: ServicesPersonalDataAgreement =
            agreementState.value.successOrNull ?: return
        val flow = ServiceNavAction.Request(
            placeId = agreementState.placeId,
            clientId = agreementState.clientId,
            pod = agreementState.pod,
            flowType = ServiceNavFlowType.EXTRA,
        )
        analyticsService.logEvent("click_technical_service_request") {
            value("type", ServiceNavFlowType.EXTRA.type)
            value("source", "technical_services")
        }
        // An accepted agreement skips the DataAgreement step, so the Request goes straight to the
        // callback.
        if (agreementState.accepted) {
            onExtraServicesActionClick(flow)
        } else {
            onExtraServicesActionClick(
                ServiceNavAction.DataAgreement(
                    nextAction = flow,
                    flowType = ServiceNavFlowType.EXTRA,
                )
            )
        }
    }
}
