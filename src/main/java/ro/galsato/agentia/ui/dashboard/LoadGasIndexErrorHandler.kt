package ro.galsato.agentia.ui.dashboard

import kotlin.coroutines.Continuation
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure

/**
 * Suspend-style callback reporting a failed gas index load; continuation is ignored because the
 * body never suspends and returns Unit directly.
 */
internal class LoadGasIndexErrorHandler(
    private val flow: DataFlow<DashboardIndexInfoViewModel>,
    private val placeId: String,
    private val clientId: String,
    private val installationId: String,
    private val divisionInstallations: List<DivisionInstallation>,
) : Function2<Throwable, Continuation<Unit>, Any?> {
    override fun invoke(e: Throwable, continuation: Continuation<Unit>): Any? {
        val error =
            DashboardIndexException(
                placeId,
                clientId,
                installationId,
                ContractDivision.GAS,
                divisionInstallations.size > 1,
                null,
                e,
            )
        flow.failure(error)
        return Unit
    }
}
