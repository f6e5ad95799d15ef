package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState

/**
 * Dismisses the dialog that is shown when the permission is denied.
 */
internal class SendUsAMessageScreen4Lambda10 constructor(
    private val showPermissionsDeniedDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * Resetting the flag lets the dialog show again on a later denial.
     */
    override fun invoke() {
        showPermissionsDeniedDialog.value = false
    }
}
