package ro.galsato.agentia.ui.index

import ro.galsato.agentia.utils.reset

/**
 * This also resets sendGasIndexFlow, the same flow as DismissSendGasIndexErrorDialog.
 */
internal class ResetSendGasIndexFlow(
    private val viewModel: IndexViewModel,
) : Function0<Unit> {
    /**
     * The class implements Function0<Unit>, so an instance can be passed wherever a () -> Unit is
     * expected.
     */
    override fun invoke() {
        viewModel.sendGasIndexFlow.reset()
    }
}
