/*
 * Matches the five-argument submit type of InspectionRequestSubmit, so the view can be previewed
 * without a view model.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval

// No-op submit handler used by the preview.
internal object InspectionRequestPreviewSubmit :
    (TechnicalService, TechnicalServicePackage?, TechnicalServiceProposalDate, TechnicalServiceProposalInterval, String) -> Unit {
    /**
     * Every argument is ignored. Being an object, one instance is shared by all previews.
     */
    override fun invoke(
        service: TechnicalService,
        tsp: TechnicalServicePackage?,
        date: TechnicalServiceProposalDate,
        interval: TechnicalServiceProposalInterval,
        phone: String
    ) {
    }
}
