/*
 * Closes the places picker by setting the shared showPlacesPicker state to false.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.MutableState

internal class IndexScreenLambda5_3_1(
    private val showPlacesPicker: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showPlacesPicker.value = false
    }
}
