/*
 * Handles a change-email click, which does nothing unless the status allows modifying the email. A
 * user with permission then triggers the callback with the place id and contract account and logs
 * an analytics event. A user without permission sees the limitation dialog.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.services.AnalyticsService

internal class GreenBillEmailClick(
    private val greenBillStatus: GreenBillStatusViewModel,
    private val onChangeEmailClick: (String, String) -> Unit,
    private val consumptionPlaceId: String,
    private val contractAccountNumber: String,
    private val analyticsService: AnalyticsService,
    private val showLimitationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // When canModifyEmail is false the click is ignored with no dialog and no log.
        if (greenBillStatus.canModifyEmail) {
            if (greenBillStatus.hasModifyPermission) {
                onChangeEmailClick(consumptionPlaceId, contractAccountNumber)
                analyticsService.logEvent("click_change_invoice_email")
            } else {
                // Missing permission: explain the limitation instead
                showLimitationDialog.value = true
            }
        }
    }
}
