/*
 * Supplies the initial state for the notifications permission dialog flag, which starts out false.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object NotificationsPermissionDialogInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
