/*
 * Holds one inspection record: nullable last verification, revision and next dates, an overdue
 * flag, type, status, actions, and optional InspectionInfo details.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class Inspection(
    val lastVerificationDate: LocalDate?,
    val lastRevisionDate: LocalDate?,
    val nextInspectionDate: LocalDate?,
    val overdue: Boolean,
    val type: InspectionType,
    val status: TechnicalServiceStatus,
    val actions: List<TechnicalServiceAction>,
    val inspectionInfo: InspectionInfo?,
    val canRequestPackage: Boolean,
    val placeId: String,
    val clientId: String,
    val pod: String
)
