/*
 * Resets the view model's sendGasIndexFlow through the reset extension from utils.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.utils.reset

internal class DismissSendGasIndexErrorDialog(
    private val viewModel: IndexViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendGasIndexFlow.reset()
    }
}
