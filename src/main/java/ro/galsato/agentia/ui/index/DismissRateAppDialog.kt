/*
 * Function object that hides the rate-app dialog by setting its shared flag false.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.MutableState

class DismissRateAppDialog(
    private val showRateAppDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showRateAppDialog.value = false
    }
}
