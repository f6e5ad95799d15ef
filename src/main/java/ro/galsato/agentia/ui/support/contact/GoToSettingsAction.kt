/*
 * Zero-argument action that opens the app settings through goToAppSettings and then sets the
 * permissions-denied dialog flag to false.
 */
package ro.galsato.agentia.ui.support.contact

import android.content.Context

import androidx.compose.runtime.MutableState


import ro.galsato.agentia.utils.goToAppSettings

internal class GoToSettingsAction(
    private val context: Context,
    private val showPermissionsDeniedDialog: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        context.goToAppSettings()
        showPermissionsDeniedDialog.value = false
    }
}
