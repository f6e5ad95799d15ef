/*
 * Function object that hides the invalid-files dialog by setting its shared visibility flag to
 * false.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState

private class ClearInvalidFilesDialog(private val showAddedInvalidFilesDialog: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        showAddedInvalidFilesDialog.value = false
    }
}
