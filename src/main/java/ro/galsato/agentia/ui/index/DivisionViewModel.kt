/*
 * Holds a division's meter installations and tracks the selected one as Compose state, so
 * assigning a new selection updates the UI that reads it.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.ContractDivision

data class DivisionViewModel(
    val division: ContractDivision,
    val meterInstallations: List<MeterInstallationViewModel>,
    private val initialSelectedMeterInstallation: MeterInstallationViewModel
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts from the
     * initial selection.
     */
    var selectedMeterInstallation by mutableStateOf(initialSelectedMeterInstallation)

}
