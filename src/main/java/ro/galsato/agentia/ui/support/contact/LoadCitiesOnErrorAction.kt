/*
 * Retry action that reloads cities for the error's county only when the error is a
 * MessageCitiesException; otherwise it does nothing.
 */
package ro.galsato.agentia.ui.support.contact


internal class LoadCitiesOnErrorAction(
    private val error: Throwable,
    private val viewModel: SendUsAMessageViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        if (error is MessageCitiesException) {
            viewModel.loadCities(error.county)
        }
    }
}
