/*
 * Function object that resets the view model's electricity send-index flow when invoked.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.utils.reset

class ResetSendElectricityIndexFlow(
    private val viewModel: IndexViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.sendElectricityIndexFlow.reset()
    }
}
