package ro.galsato.agentia.ui.auth.register

import ro.galsato.agentia.services.RemoteConfigService

/**
 * Opens the remote privacy policy URL. Replaces a lambda in `RegisterView`.
 */
internal class RegisterOpenPrivacyPolicy(
    private val onUrlClick: (String) -> Unit,
    private val remoteConfigService: RemoteConfigService
) : () -> Unit {
    /**
     * Reads the URL on each click, so a refreshed remote value is picked up.
     */
    override fun invoke() {
        onUrlClick(remoteConfigService.privacyPolicyUrl)
    }
}
