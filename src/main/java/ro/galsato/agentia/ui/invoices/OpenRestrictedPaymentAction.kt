/*
 * Opens the payment URL supplied by remote configuration through the Compose URI handler each time
 * it is invoked.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.ui.platform.UriHandler

import ro.galsato.agentia.services.RemoteConfigService

class OpenRestrictedPaymentAction(
    private val uriHandler: UriHandler,
    private val remoteConfigService: RemoteConfigService
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri(remoteConfigService.restrictedPaymentUrl)
    }
}
