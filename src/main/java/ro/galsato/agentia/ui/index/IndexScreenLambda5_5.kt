package ro.galsato.agentia.ui.index

import ro.galsato.agentia.utils.reset

/**
 * This also resets sendGasIndexFlow, the same flow as IndexScreenLambda5_4.
 */
internal class IndexScreenLambda5_5(
    private val viewModel: IndexViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendGasIndexFlow.reset()
    }
}
