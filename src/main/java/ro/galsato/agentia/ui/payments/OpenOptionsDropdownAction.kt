/*
 * A callable object that opens the options dropdown by setting its shared visibility flag to true.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.MutableState

class OpenOptionsDropdownAction(private val showOptionsDropdown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showOptionsDropdown.value = true
    }
}
