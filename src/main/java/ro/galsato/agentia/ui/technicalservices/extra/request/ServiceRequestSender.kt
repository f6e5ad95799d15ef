/*
 * Adapts the view's four-argument submit callback into a view model call by closing over the
 * place, client and pod values, which the view never receives.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval

internal class ServiceRequestSender(
    private val viewModel: ExtraServiceRequestViewModel,
    private val placeId: String,
    private val clientId: String,
    private val pod: String
) : (List<TechnicalService>, TechnicalServiceProposalDate, TechnicalServiceProposalInterval, String) -> Unit {
    override fun invoke(
        services: List<TechnicalService>,
        date: TechnicalServiceProposalDate,
        interval: TechnicalServiceProposalInterval,
        phone: String
    ) {
        // Arguments are positional, so their order must match sendServiceRequest's parameters; all
        // are forwarded unchanged.
        viewModel.sendServiceRequest(placeId, clientId, pod, services, date, interval, phone)
    }
}
