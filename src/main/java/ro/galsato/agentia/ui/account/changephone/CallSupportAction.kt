/*
 * Hands a tel: link built from the remote config contact number to the UriHandler, which opens it.
 */
package ro.galsato.agentia.ui.account.changephone

import androidx.compose.ui.platform.UriHandler
import ro.galsato.agentia.services.RemoteConfigService

internal class CallSupportAction(
    private val uriHandler: UriHandler,
    private val remoteConfigService: RemoteConfigService
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("tel:${remoteConfigService.contactNumber}")
    }
}
