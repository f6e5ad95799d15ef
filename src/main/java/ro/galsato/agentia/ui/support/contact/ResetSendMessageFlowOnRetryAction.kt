/*
 * Retry action that calls reset on sendMessageFlow, the same step ResetSendMessageAction performs.
 */
package ro.galsato.agentia.ui.support.contact


import ro.galsato.agentia.utils.reset

internal class ResetSendMessageFlowOnRetryAction(private val viewModel: SendUsAMessageViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.sendMessageFlow.reset()
    }
}
