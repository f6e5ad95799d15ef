package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState

/**
 * Dismisses the dialog that is shown when invalid files were picked.
 */
internal class SendUsAMessageScreen4Lambda11 constructor(
    private val showAddedInvalidFilesDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * Resetting the flag lets the dialog show again on a later invalid pick.
     */
    override fun invoke() {
        showAddedInvalidFilesDialog.value = false
    }
}
