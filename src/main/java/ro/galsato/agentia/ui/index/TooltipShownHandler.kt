/*
 * Forwards the tooltip's shown flag to the view model unchanged.
 */
package ro.galsato.agentia.ui.index

internal class TooltipShownHandler(
	private val viewModel: IndexViewModel
) : (Boolean) -> Unit {
	override fun invoke(shown: Boolean) {
		viewModel.setTooltipShown(shown)
	}
}
