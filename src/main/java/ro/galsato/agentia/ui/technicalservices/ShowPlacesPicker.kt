/*
 * Sets the shared MutableState flag to true on each call. This class never sets it back to false.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.MutableState

private class ShowPlacesPicker(val showPlacesPickerState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPlacesPickerState.value = true
    }
}
