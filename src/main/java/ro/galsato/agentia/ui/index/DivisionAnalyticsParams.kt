/*
 * Fills an analytics parameter set with the contract division's value under the key "division",
 * for use with logEvent.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsParams

internal class DivisionAnalyticsParams(
	private val division: ContractDivision
) : (AnalyticsParams) -> Unit {
	override fun invoke(params: AnalyticsParams) {
		params.value("division", division.value)
	}
}
