/*
 * Closes the options dropdown by setting its shared visibility state to false when invoked.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.runtime.MutableState

internal class HideOptionsDropdownAction(
    private val showOptionsDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showOptionsDropdown.value = false
    }
}
