/*
 * Loads the current electricity index for one installation from IndexService and submits new
 * active and reactive readings, publishing each outcome through a DataFlow the screen observes.
 * loadIndex must run first, because it sets up the subscriptions to the service's error and value
 * streams. retryIndex only asks the service to reload, so new results can reach currentIndexFlow
 * only through the subscriptions loadIndex set up. sendIndex runs the submission and then emits
 * IndexSent.
 */
package ro.galsato.agentia.ui.index

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.Installation
import ro.galsato.agentia.services.IndexService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

class SendMultipleIndexesViewModel @Inject constructor(
    private val indexService: IndexService
) : BaseViewModel<SendMultipleIndexesEvent>() {
    val currentIndexFlow: DataFlow<Installation> = DataFlow.loading()
    val sendIndexFlow: DataFlow<Unit> = DataFlow.uninitialized()

    fun loadIndex(placeId: String, clientId: String, installationId: String, meterId: String?) {
        val flow = indexService.getIndexFlow(
            placeId = placeId,
            clientId = clientId,
            installationId = installationId,
            division = ContractDivision.ELECTRICITY, // This screen only handles electricity
            meterId = meterId
        )
        // Errors and values are collected in two separate coroutines in the scope that execute
        // provides. An error is wrapped in an IndexLoadException that carries every lookup key,
        // and a value publishes only its installation.
        currentIndexFlow.execute { dataFlow, scope ->
            flow.errors.onEach { throwable ->
                dataFlow.failure(
                    IndexLoadException(placeId, clientId, installationId, ContractDivision.ELECTRICITY, meterId, throwable)
                )
            }.launchIn(scope)
            flow.values.onEach { index ->
                dataFlow.success(index.installation)
            }.launchIn(scope)
        }
    }

    fun retryIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        meterId: String?
    ) {
        // Resets the state before reloading, so the screen shows loading until the subscribed
        // streams emit again. The division here comes from the caller and is not fixed to
        // electricity.
        currentIndexFlow.loading()
        indexService.reloadIndex(placeId, clientId, installationId, division, meterId)
    }

    fun sendIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        index: Long,
        inductiveReactiveIndex: Long?,
        capacitiveReactiveIndex: Long?,
        meterId: String?
    ) {
        // Reactive readings stay null when absent and are forwarded unchanged.
        sendIndexFlow.executeManaged { _, _ ->
            indexService.sendIndex(
                placeId = placeId,
                clientId = clientId,
                installationId = installationId,
                division = ContractDivision.ELECTRICITY,
                index = index,
                inductiveReactiveIndex = inductiveReactiveIndex,
                capacitiveReactiveIndex = capacitiveReactiveIndex,
                meterId = meterId
            )
            // Reached only if sendIndex returns without throwing, so a failed submission never
            // emits IndexSent.
            emitEvent(SendMultipleIndexesEvent.IndexSent)
        }
    }
}
