/*
 * Holds a place's divisions and which one is selected, starting from the given initial division.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class IndexDivisionsViewModel(
    val placeId: String,
    val divisions: List<DivisionViewModel>,
    private val initialSelectedDivision: DivisionViewModel
) {
    /**
     * Compose state, so reassigning it recomposes readers; as a body property it is left out of
     * equals, hashCode and copy, so a copy starts again from the initial division.
     */
    var selectedDivision: DivisionViewModel by mutableStateOf(initialSelectedDivision)
}
