/*
 * Summarizes one inspection of a place and pod; each of its dates may be null.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class SimplifiedInspection(
    val lastVerificationDate: LocalDate?,
    val lastRevisionDate: LocalDate?,
    val nextInspectionDate: LocalDate?,
    val overdue: Boolean,
    val type: InspectionType,
    val placeId: String,
    val pod: String,
)
