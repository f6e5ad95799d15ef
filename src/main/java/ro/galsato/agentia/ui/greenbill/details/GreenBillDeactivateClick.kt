/*
 * Handles a deactivate click: with permission it opens the deactivation dialog and logs an
 * analytics event, otherwise it opens the limitation dialog.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.services.AnalyticsService

internal class GreenBillDeactivateClick(
    private val greenBillStatus: GreenBillStatusViewModel,
    private val analyticsService: AnalyticsService,
    private val showDeactivationDialog: MutableState<Boolean>,
    private val showLimitationDialog: MutableState<Boolean>,

    ) : () -> Unit {
    override fun invoke() {
        // Only the permitted path is logged; a refused click just sets the limitation flag.
        if (greenBillStatus.hasDeactivatePermission) {
            showDeactivationDialog.value = true
            analyticsService.logEvent("click_disable_email_invoice")
        } else {
            showLimitationDialog.value = true
        }
    }
}
