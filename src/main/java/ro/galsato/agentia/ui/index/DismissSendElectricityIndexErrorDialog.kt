/*
 * Resets the view model's sendElectricityIndexFlow through the reset extension from the utils
 * package.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.utils.reset

internal class DismissSendElectricityIndexErrorDialog(
    private val viewModel: IndexViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendElectricityIndexFlow.reset()
    }
}
