/*
 * Callable that hides the places picker by clearing its shared visibility flag.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.MutableState

class ClosePlacesPickerAction(
    private val showPlacesPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPlacesPicker.value = false
    }
}
