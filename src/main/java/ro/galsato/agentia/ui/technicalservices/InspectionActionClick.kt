/*
 * Turns a TechnicalServiceAction tap on the inspection card into navigation. Each click reads the
 * inspection data from a Compose State, logs one analytics event named after the action, and
 * builds a Schedule, Request or Confirm action for the INSPECTION flow. That action is never sent
 * on its own: it is always wrapped as the nextAction of a DataAgreement step. The callback's owner
 * decides what to do with that step.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.State
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

internal class InspectionActionClick(
    val analyticsService: AnalyticsService,
    val onTechnicalServiceActionClick: (action: ServiceNavAction) -> Unit,
    val installationServicesState: State<DataState<out InstallationServicesViewModel>>,
) : (
    TechnicalServiceAction,
) -> Unit {

    override fun invoke(action: TechnicalServiceAction) {
        // The State is read on each click, so the latest inspection is used. Unlike the
        // extra-services request, there is no early return when the state holds no data.
        val inspection = installationServicesState.value
            .success
            .inspection
        // The when is used as an expression and has no else branch, so it must cover every
        // TechnicalServiceAction case. A new case will not compile until it gets a branch here.
        val flow = when (action) {
            TechnicalServiceAction.SCHEDULE -> {
                analyticsService.logEvent("click_technical_service_schedule") {
                    value("type", ServiceNavFlowType.INSPECTION.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Schedule(
                    placeId = inspection.placeId,
                    clientId = inspection.clientId,
                    pod = inspection.pod,
                    ospId = inspection.ospId.orEmpty(),
                    flowType = ServiceNavFlowType.INSPECTION,
                )
            }

            // RESCHEDULE builds the same Schedule action as SCHEDULE. Only the analytics event
            // name tells the two apart.
            TechnicalServiceAction.RESCHEDULE -> {
                analyticsService.logEvent("click_technical_service_reschedule") {
                    value("type", ServiceNavFlowType.INSPECTION.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Schedule(
                    placeId = inspection.placeId,
                    clientId = inspection.clientId,
                    pod = inspection.pod,
                    ospId = inspection.ospId.orEmpty(),
                    flowType = ServiceNavFlowType.INSPECTION,
                )
            }

            TechnicalServiceAction.REQUEST -> {
                analyticsService.logEvent("click_technical_service_request") {
                    value("type", ServiceNavFlowType.INSPECTION.type)
                    value("source", "technical_services")
                }

                // Request is the only action built without an ospId.
                ServiceNavAction.Request(
                    placeId = inspection.placeId,
                    clientId = inspection.clientId,
                    pod = inspection.pod,
                    flowType = ServiceNavFlowType.INSPECTION,
                )
            }

            TechnicalServiceAction.CONFIRM -> {
                analyticsService.logEvent("click_technical_service_confirm") {
                    value("type", ServiceNavFlowType.INSPECTION.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Confirm(
                    placeId = inspection.placeId,
                    clientId = inspection.clientId,
                    pod = inspection.pod,
                    ospId = inspection.ospId.orEmpty(),
                    flowType = ServiceNavFlowType.INSPECTION,
                )
            }
        }
        // Every action goes through the DataAgreement step, whatever the agreement state. The
        // extra-services request skips that step once the agreement is accepted.
        onTechnicalServiceActionClick(
            ServiceNavAction.DataAgreement(
                nextAction = flow,
                flowType = ServiceNavFlowType.INSPECTION,
            )
        )
    }
}
