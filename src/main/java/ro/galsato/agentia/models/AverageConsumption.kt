/*
 * Holds a period's current and previous consumption, either possibly null, with their comparison
 * and installation id.
 */
package ro.galsato.agentia.models

data class AverageConsumption(
    val period: String,
    val currentConsumption: String?,
    val previousConsumption: String?,
    val comparison: AverageConsumptionComparison,
    val installationId: String,
)
