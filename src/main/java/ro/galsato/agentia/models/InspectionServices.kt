/*
 * Pairs a list of TechnicalService items with a list of TechnicalServicePackage items.
 */
package ro.galsato.agentia.models

data class InspectionServices(
    val services: List<TechnicalService>,
    val packages: List<TechnicalServicePackage>
)
