/*
 * Sets the shared place-picker flag to true on each call and never clears it.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.MutableState

internal class ShowPlacesPickerAction(
    private val showPlacesPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showPlacesPicker.value = true
    }
}
