/*
 * A callable object that closes the options dropdown by setting its shared visibility flag to
 * false.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.MutableState

class CloseOptionsDropdownAction(private val showOptionsDropdown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showOptionsDropdown.value = false
    }
}
