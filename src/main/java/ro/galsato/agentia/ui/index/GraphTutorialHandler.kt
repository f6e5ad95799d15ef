/*
 * Marks the graph tutorial as shown on the view model.
 */
package ro.galsato.agentia.ui.index

internal class GraphTutorialHandler(
	private val viewModel: IndexViewModel
) : () -> Unit {
	override fun invoke() {
		viewModel.setGraphTutorialShown()
	}
}
