/*
 * Carries every argument of a failed service request with its message, so whoever catches it has
 * the whole request.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval

/**
 * The package is nullable because a request may have none, and a null message is passed on to
 * RuntimeException unchanged.
 */
class InspectionRequestException(
    val placeId: String,
    val clientId: String,
    val pod: String,
    val service: TechnicalService,
    val technicalServicePackage: TechnicalServicePackage?,
    val date: TechnicalServiceProposalDate,
    val interval: TechnicalServiceProposalInterval,
    val phone: String,
    message: String?
) : RuntimeException(message)
