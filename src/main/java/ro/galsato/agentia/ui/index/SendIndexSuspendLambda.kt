/*
 * Submits one meter index reading for a division and reports the outcome. It first suspends until
 * that division's index flow has a success state. If that state is not IndexInfo, it returns
 * without sending, because the place and client ids come from that state. On success it logs the
 * index event, emits IndexSent and publishes the division on the given flow. On failure it logs an
 * error event and rethrows.
 */
package ro.galsato.agentia.ui.index

import kotlinx.coroutines.CoroutineScope
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.success

internal class SendIndexSuspendLambda(
    private val division: ContractDivision,
    private val viewModel: IndexViewModel,
    private val installationId: String,
    private val index: Long,
    private val meterId: String?,
    private val lastIndex: Long
) {
    suspend operator fun invoke(flow: DataFlow<ContractDivision>, scope: CoroutineScope) {
        val indexInfoState = when (division) {
            ContractDivision.GAS -> viewModel.gasIndexFlow.awaitSuccess()
            ContractDivision.ELECTRICITY -> viewModel.electricityIndexFlow.awaitSuccess()
        }
        // NoIndex or any other state gives no place or client id, so nothing is sent and nothing
        // is logged.
        val indexInfo = (indexInfoState as? IndexInfoState.IndexInfo)?.info ?: return
        val consumptionPlaceCode = indexInfo.consumptionPlaceId
        val clientId = indexInfo.clientId
        try {
            viewModel.indexService.sendIndex(
                placeId = consumptionPlaceCode,
                clientId = clientId,
                installationId = installationId,
                division = division,
                index = index,
                meterId = meterId
            )
            viewModel.analyticsService.logEvent("index", SendIndexEventParams(division, index, lastIndex))
            viewModel.emitEvent(IndexEvents.IndexSent)
            flow.success(division)
        } catch (e: Exception) {
            viewModel.analyticsService.logEvent("err_index", SendIndexErrorParams(division))
            // Rethrown so the caller still sees the failure after the error event is logged.
            throw e
        }
    }
}
