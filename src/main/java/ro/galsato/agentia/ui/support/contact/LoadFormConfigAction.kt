package ro.galsato.agentia.ui.support.contact

import kotlin.jvm.functions.Function0

/**
 * Retries loading the message form configuration.
 */
internal class LoadFormConfigAction(private val viewModel: SendUsAMessageViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.loadMessageFormConfig()
    }
}
