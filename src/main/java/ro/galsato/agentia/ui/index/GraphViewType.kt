/*
 * Lists the graph period choices: 12, 24 or 36 months, custom period, comparison.
 */
package ro.galsato.agentia.ui.index

enum class GraphViewType {
    MONTHS_12,
    MONTHS_24,
    MONTHS_36,
    CUSTOM_PERIOD,
    COMPARE
}
