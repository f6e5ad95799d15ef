/*
 * Toggles one fixed year on the graph object captured at construction.
 */
package ro.galsato.agentia.ui.index

internal class GraphYearToggle(
    private val graphInfo: ConsumptionGraphInfo,
    private val year: GraphYear,
) : () -> Unit {
    override fun invoke() {
        graphInfo.toggleYear(year)
    }
}
