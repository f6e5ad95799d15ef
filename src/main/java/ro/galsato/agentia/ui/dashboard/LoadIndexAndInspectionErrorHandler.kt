package ro.galsato.agentia.ui.dashboard

import kotlin.coroutines.Continuation
import ro.galsato.agentia.utils.failure

internal class LoadIndexAndInspectionErrorHandler(
    private val viewModel: DashboardViewModel,
    private val placeId: String,
    private val clientId: String,
) : Function2<Throwable, Continuation<Unit>, Any?> {
    override fun invoke(e: Throwable, continuation: Continuation<Unit>): Any? {
        // One divisions failure blocks all three panels, so each flow gets its own exception
        // carrying the same cause.
        viewModel.gasIndexFlow.failure(DashboardDivisionsException(placeId, clientId, e))
        viewModel.electricityIndexFlow.failure(DashboardDivisionsException(placeId, clientId, e))
        viewModel.simplifiedInspectionFlow.failure(DashboardDivisionsException(placeId, clientId, e))
        return Unit
    }
}
