/*
 * Groups a consumption place's electricity and gas division installations under its id, plus flags
 * for bundles and a technical services contract.
 */
package ro.galsato.agentia.models

data class ConsumptionPlaceDivisions(
    val consumptionPlaceId: String,
    val electricityDivisions: List<DivisionInstallation>,
    val gasDivisions: List<DivisionInstallation>,
    val hasBundles: Boolean,
    val hasTechnicalServicesContract: Boolean,
)
