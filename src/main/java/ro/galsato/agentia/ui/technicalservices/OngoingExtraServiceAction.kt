/*
 * Handles a TechnicalServiceAction tap on one ongoing extra-service item. The item passed in
 * supplies both the identifiers and the flow type, rather than a State read at click time. As in
 * the inspection click, it logs one analytics event per action, builds a Schedule, Request or
 * Confirm action, and always passes it to the callback inside a DataAgreement step.
 */
package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.models.OngoingExtraServiceType
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel

internal class OngoingExtraServiceAction(
    val analyticsService: AnalyticsService,
    val onExtraServicesActionClick: (action: ServiceNavAction) -> Unit,
) : (
    OngoingExtraServiceItemViewModel,
    TechnicalServiceAction,
) -> Unit {

    override fun invoke(
        service: OngoingExtraServiceItemViewModel,
        action: TechnicalServiceAction,
    ) {
        // The flow type depends only on the item's type. For example, an OTHER service uses EXTRA,
        // and any other type is treated as INSPECTION. The same value goes into the analytics
        // "type", the built action and the DataAgreement wrapper.
        val flowType = if (service.type == OngoingExtraServiceType.OTHER) {
            ServiceNavFlowType.EXTRA
        } else {
            ServiceNavFlowType.INSPECTION
        }
        // A missing ospId becomes an empty string, as in the inspection click.
        val flow = when (action) {
            // The when has no else branch, so every TechnicalServiceAction case needs a branch
            // here for the code to compile.
            TechnicalServiceAction.SCHEDULE -> {
                analyticsService.logEvent("click_technical_service_schedule") {
                    value("type", flowType.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Schedule(
                    placeId = service.placeId,
                    clientId = service.clientId,
                    pod = service.pod,
                    ospId = service.ospId.orEmpty(),
                    flowType = flowType,
                )
            }

            // Builds the same Schedule as SCHEDULE. Only the logged event name differs.
            TechnicalServiceAction.RESCHEDULE -> {
                analyticsService.logEvent("click_technical_service_reschedule") {
                    value("type", flowType.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Schedule(
                    placeId = service.placeId,
                    clientId = service.clientId,
                    pod = service.pod,
                    ospId = service.ospId.orEmpty(),
                    flowType = flowType,
                )
            }

            // The Request carries no ospId, so the item's ospId is ignored for this action.
            TechnicalServiceAction.REQUEST -> {
                analyticsService.logEvent("click_technical_service_request") {
                    value("type", flowType.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Request(
                    placeId = service.placeId,
                    clientId = service.clientId,
                    pod = service.pod,
                    flowType = flowType,
                )
            }

            TechnicalServiceAction.CONFIRM -> {
                analyticsService.logEvent("click_technical_service_confirm") {
                    value("type", flowType.type)
                    value("source", "technical_services")
                }

                ServiceNavAction.Confirm(
                    placeId = service.placeId,
                    clientId = service.clientId,
                    pod = service.pod,
                    ospId = service.ospId.orEmpty(),
                    flowType = flowType,
                )
            }
        }
        // The wrapper gets the same flowType as the inner action, so the agreement step and the
        // next step stay in the same flow.
        onExtraServicesActionClick(
            ServiceNavAction.DataAgreement(
                nextAction = flow,
                flowType = flowType,
            )
        )
    }
}
