package ro.galsato.agentia.ui.index

/**
 * This class wraps all the data needed to build the graph data.
 */
data class GraphData(
    val values: Map<GraphYear, List<GraphMonth>>,
    val labels: List<GraphLabel>,
    val minValue: Long,
    val maxValue: Long,
    val total: Long,
    val selectedIndex: Int
) {
    /**
     * True when every year has no months, including when the map itself is empty.
     */
    val isEmpty = values.flatMap { it.value }.isEmpty()
}
