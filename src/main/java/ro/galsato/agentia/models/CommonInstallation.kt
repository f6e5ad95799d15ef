/*
 * Holds a consumption place id, optional last revision, verification and next-service dates, and a
 * required next service type.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class CommonInstallation(
    val consumptionPlaceId: String,
    val lastRevisionDate: LocalDate?,
    val lastVerificationDate: LocalDate?,
    val nextServiceDate: LocalDate?,
    val nextServiceType: InspectionType
)
