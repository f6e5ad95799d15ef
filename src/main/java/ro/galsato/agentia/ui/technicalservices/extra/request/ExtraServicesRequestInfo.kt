/*
 * Turns fetched categories, services grouped by category id, and proposal dates into UI view
 * models: each category is paired with its services of type OTHER, the category holding the
 * preselected service starts expanded with that service selected, and dates and intervals are
 * wrapped one to one.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import ro.galsato.agentia.models.AvailableProposalDates
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.models.TechnicalServiceServiceType
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceProposalDateViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceProposalIntervalViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceViewModel

data class ExtraServicesRequestInfo(
    val phone: String,
    private val categories: List<TechnicalServiceCategory>,
    private val services: Map<String, List<TechnicalService>>,
    private val availableProposalDates: AvailableProposalDates,
    private val preselectedServiceId: String?
) {
    /**
     * Property initialisers run once at construction, so the expanded and selected flags set here
     * are only the initial UI state.
     */
    val servicesCategories = services.map { (categoryId, services) ->
        // Throws if no category matches the key
        val category = categories.first { it.id == categoryId }
        val categoryViewModel = TechnicalServiceCategoryViewModel(category)
        // Only OTHER services are kept, so a category whose services are all of other types ends
        // up empty and is dropped by the filter below.
        val otherServices = services.map { TechnicalServiceViewModel(it) }
            .filter { it.type == TechnicalServiceServiceType.OTHER }
        // Expand the category holding the preselected service and select that service
        if (otherServices.any { it.id == preselectedServiceId }) {
            categoryViewModel.expanded = true
            otherServices.firstOrNull { it.id == preselectedServiceId }?.selected = true
        }
        categoryViewModel to otherServices
    }.toMap().filterValues { it.isNotEmpty() }

    val dates = availableProposalDates.dates.map(::TechnicalServiceProposalDateViewModel)

    val intervals = availableProposalDates.intervals.map(::TechnicalServiceProposalIntervalViewModel)
}
