/*
 * Fills the analytics parameters logged when a manual index submission fails: the fixed source and
 * method values plus the division's value.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsParams

internal class SendIndexErrorParams(
    private val division: ContractDivision,
) : (AnalyticsParams) -> Unit {
    override fun invoke(analytics: AnalyticsParams) {
        analytics.value("source", "flow_index")
        analytics.value("division", division.value)
        analytics.value("method", "manual")
    }
}
