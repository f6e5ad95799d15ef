/*
 * Opens the contact address from remote configuration through Compose's UriHandler whenever this
 * no-argument callback runs.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.ui.platform.UriHandler
import ro.galsato.agentia.services.RemoteConfigService

internal class InvoicesScreenContactClick(
    private val uriHandler: UriHandler,
    private val remoteConfigService: RemoteConfigService
) : () -> Unit {
    override fun invoke() {
        // The URL is read on each click rather than when the handler is built.
        uriHandler.openUri(remoteConfigService.contactUrl)
    }
}
