/*
 * Tap handler for one service row: single-selection categories select only the tapped service,
 * multiple-selection categories flip it freely, and any other selection type changes nothing; the
 * services error is reset on every tap.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import ro.galsato.agentia.models.TechnicalServiceCategorySelectionType
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceViewModel

private class ServiceSelectionToggle(
    private val category: TechnicalServiceCategoryViewModel,
    private val service: TechnicalServiceViewModel,
    private val services: List<TechnicalServiceViewModel>,
    private val onResetServicesError: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (category.selectionType) {
            TechnicalServiceCategorySelectionType.SINGLE -> {
                if (service.selected) {
                    service.selected = false
                } else {
                    // Selecting marks this service and clears the others in the list, so tapping B
                    // while A is selected leaves only B selected.
                    services.forEach {
                        it.selected = it.id == service.id
                    }
                }
            }

            TechnicalServiceCategorySelectionType.MULTIPLE -> {
                service.selected = !service.selected
            }

            else -> {}
        }
        onResetServicesError()
    }
}
