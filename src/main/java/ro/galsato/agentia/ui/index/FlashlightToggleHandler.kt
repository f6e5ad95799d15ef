/*
 * Forwards the flashlight toggle's new state to the view model's flashlight property.
 */
package ro.galsato.agentia.ui.index

internal class FlashlightToggleHandler(
	private val viewModel: IndexViewModel
) : (Boolean) -> Unit {
	override fun invoke(enabled: Boolean) {
		viewModel.flashlight = enabled
	}
}
