/*
 * Logs the contact click to analytics first, then runs the supplied callback, as a no-argument
 * handler.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.services.AnalyticsService

internal class SupportClick(
    private val analyticsService: AnalyticsService,
    private val onSupportClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        analyticsService.logEvent("click_contact")
        onSupportClick()
    }
}
