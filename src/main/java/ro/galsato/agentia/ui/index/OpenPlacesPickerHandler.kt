/*
 * Sets the shared places-picker flag to true and never resets it to false.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.MutableState

internal class OpenPlacesPickerHandler(
	private val showPlacesPicker: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showPlacesPicker.value = true
	}
}
