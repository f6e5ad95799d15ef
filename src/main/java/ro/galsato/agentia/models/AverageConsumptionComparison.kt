/*
 * Lists the three outcomes AverageConsumption uses to compare consumption: higher, lower or equal.
 */
package ro.galsato.agentia.models

enum class AverageConsumptionComparison {
    HIGHER,
    LOWER,
    EQUAL,
}
