/*
 * Pairs the gas and electricity graph states into one value.
 */
package ro.galsato.agentia.ui.index

data class ConsumptionGraphDivisionsInfo(
    val gasGraph: ConsumptionGraphInfo,
    val electricityGraph: ConsumptionGraphInfo,
)
