/*
 * Failure raised by sendServiceRequest when an attempt throws. It keeps every argument of that
 * attempt together with the cause's message, which may be null.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval

class ExtraServicesRequestException(
    val placeId: String,
    val clientId: String,
    val pod: String,
    val services: List<TechnicalService>,
    val date: TechnicalServiceProposalDate,
    val interval: TechnicalServiceProposalInterval,
    val phone: String,
    message: String?
) : RuntimeException(message)
