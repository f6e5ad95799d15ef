/*
 * Bundles a technical service category with its services as one value object.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceCategory

data class CategoryDetails(
    val category: TechnicalServiceCategory,
    val services: List<TechnicalService>,
)
