/*
 * On each invoke, resets the view model's history flow first and only then calls the back
 * callback.
 */
package ro.galsato.agentia.ui.index.history

import ro.galsato.agentia.utils.reset

private class IndexHistoryResetAction(
    private val viewModel: IndexHistoryViewModel,
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.historyFlow.reset()
        onBackClick()
    }
}
