/*
 * Zero-argument action that asks the view model to load the message form config.
 */
package ro.galsato.agentia.ui.support.contact


internal class LoadFormConfigAction(private val viewModel: SendUsAMessageViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.loadMessageFormConfig()
    }
}
