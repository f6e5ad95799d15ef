/*
 * Callback bound to one view model that calls reset on its initFlow each time it is invoked.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import ro.galsato.agentia.utils.reset

private class ResetInitFlowAction(private val viewModel: AddPlacesGreenBillActivationViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.initFlow.reset()
    }
}
