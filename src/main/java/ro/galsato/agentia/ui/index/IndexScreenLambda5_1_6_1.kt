package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsParams

// Parametrii evenimentului de analytics pentru prognoza de consum.
internal class IndexScreenLambda5_1_6_1(
    private val division: ContractDivision,
) : Function1<AnalyticsParams, Unit> {
    /**
     * It attaches the division as the "division" parameter of the event.
     */
    override fun invoke(params: AnalyticsParams) {
        params.value("division", division.value)
    }
}
