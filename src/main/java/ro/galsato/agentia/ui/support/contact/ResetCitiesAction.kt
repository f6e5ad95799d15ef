/*
 * Zero-argument action that calls reset on the view model's citiesFlow.
 */
package ro.galsato.agentia.ui.support.contact


import ro.galsato.agentia.utils.reset

internal class ResetCitiesAction(private val viewModel: SendUsAMessageViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.citiesFlow.reset()
    }
}
