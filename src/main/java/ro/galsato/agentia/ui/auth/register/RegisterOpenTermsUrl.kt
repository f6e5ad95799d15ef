package ro.galsato.agentia.ui.auth.register

import ro.galsato.agentia.services.RemoteConfigService

/**
 * Opens the remote terms URL. Replaces a lambda in `RegisterView`.
 */
internal class RegisterOpenTermsUrl(
    private val onUrlClick: (String) -> Unit,
    private val remoteConfigService: RemoteConfigService
) : () -> Unit {
    /**
     * Reads the URL at click time rather than once at construction.
     */
    override fun invoke() {
        onUrlClick(remoteConfigService.termsUrl)
    }
}
