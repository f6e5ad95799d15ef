/*
 * Holds one inspection request screen's data: the phone number, the offered services and packages,
 * and the proposal dates and intervals.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import ro.galsato.agentia.models.AvailableProposalDates
import ro.galsato.agentia.models.Inspection
import ro.galsato.agentia.models.InspectionServices
import ro.galsato.agentia.utils.orFalse

data class InspectionInfo(
    val phone: String,
    private val inspectionServices: InspectionServices,
    private val availableProposalDates: AvailableProposalDates,
    private val inspection: Inspection?,
) {
    /**
     * Each list is mapped to view models once, when the object is built, and the source models
     * stay private; data class equality and copy use only the constructor values, and the lists
     * are rebuilt on copy.
     */
    val technicalServices = inspectionServices.services.map(::TechnicalServiceViewModel)
    val servicesPackages = inspectionServices.packages.map(::TechnicalServicePackageViewModel)
    val dates = availableProposalDates.dates.map(::TechnicalServiceProposalDateViewModel)
    val intervals = availableProposalDates.intervals.map(::TechnicalServiceProposalIntervalViewModel)

    /**
     * When inspection is null, the value comes from orFalse.
     */
    val canRequestPackage = inspection?.canRequestPackage.orFalse()
}
