/*
 * Fills the analytics parameters logged after a successful manual index submission: the same
 * values as the error parameters plus the consumption.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsParams

internal class SendIndexEventParams(
    private val division: ContractDivision,
    private val index: Long,
    private val lastIndex: Long,
) : (AnalyticsParams) -> Unit {
    override fun invoke(analytics: AnalyticsParams) {
        analytics.value("source", "flow_index")
        analytics.value("division", division.value)
        analytics.value("method", "manual")
        // Consumption is the new index minus the last index, e.g. 1250 - 1200 gives "50"; a lower
        // new index yields a negative value.
        analytics.value("consumption", (index - lastIndex).toString())
    }
}
