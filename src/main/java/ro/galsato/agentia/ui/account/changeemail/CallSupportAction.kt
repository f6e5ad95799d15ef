/*
 * Callback that builds a tel: URI from the remote-config contact number and asks the platform URI
 * handler to open it.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.compose.ui.platform.UriHandler
import ro.galsato.agentia.services.RemoteConfigService

internal class CallSupportAction(
    private val uriHandler: UriHandler,
    private val remoteConfigService: RemoteConfigService,
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("tel:${remoteConfigService.contactNumber}")
    }
}
