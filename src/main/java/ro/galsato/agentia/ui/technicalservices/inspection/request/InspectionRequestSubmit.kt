/*
 * Adapts the view's five-argument submit callback into one view model call, adding the place,
 * client and pod ids fixed when the handler is created.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval

/**
 * It is a class that implements the function type, so the view gets a plain callback.
 */
internal class InspectionRequestSubmit(
    private val viewModel: InspectionRequestViewModel,
    private val placeId: String,
    private val clientId: String,
    private val pod: String,
) : (TechnicalService, TechnicalServicePackage?, TechnicalServiceProposalDate, TechnicalServiceProposalInterval, String) -> Unit {
    override fun invoke(
        service: TechnicalService,
        tsp: TechnicalServicePackage?,
        date: TechnicalServiceProposalDate,
        interval: TechnicalServiceProposalInterval,
        phone: String
    ) {
        // The fixed ids come first, followed by the user's choices, and a null package is passed
        // through unchanged.
        viewModel.sendServiceRequest(placeId, clientId, pod, service, tsp, date, interval, phone)
    }
}
