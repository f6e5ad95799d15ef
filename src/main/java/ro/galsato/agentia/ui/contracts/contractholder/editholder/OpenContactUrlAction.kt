/*
 * Opens the contact URL from RemoteConfigService through the UriHandler, then calls onDismiss.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.ui.platform.UriHandler
import ro.galsato.agentia.services.RemoteConfigService

internal class OpenContactUrlAction(
    private val uriHandler: UriHandler,
    private val remoteConfigService: RemoteConfigService,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri(remoteConfigService.contactUrl)
        // onDismiss runs only after openUri returns; if openUri throws, onDismiss is skipped.
        onDismiss()
    }
}
