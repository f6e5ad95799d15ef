/*
 * Zero-argument action that calls reset on the view model's sendMessageFlow.
 */
package ro.galsato.agentia.ui.support.contact


import ro.galsato.agentia.utils.reset

internal class ResetSendMessageAction(private val viewModel: SendUsAMessageViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.sendMessageFlow.reset()
    }

}
