/*
 * Back action that resets messageFormConfigFlow first and only then calls onBackClick, so the
 * reset runs before the back callback.
 */
package ro.galsato.agentia.ui.support.contact


import ro.galsato.agentia.utils.reset

internal class ResetAndBackAction(
    private val viewModel: SendUsAMessageViewModel,
    private val onBackClick: Function0<Unit>
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.messageFormConfigFlow.reset()
        onBackClick.invoke()
    }
}
