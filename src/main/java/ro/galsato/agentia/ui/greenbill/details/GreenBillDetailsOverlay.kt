/*
 * Renders the green bill details inside a BoxScope once the status state has loaded, wiring the
 * email and deactivate click handlers to shared dialog flags. Both handlers receive the same
 * showLimitationDialog state, so either one can raise that dialog. The caller owns the
 * MutableState objects and reads them to show the dialogs.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.success

internal class GreenBillDetailsOverlay(
    private val greenBillStatusState: State<DataState<out GreenBillStatusViewModel>>,
    private val onChangeEmailClick: (String, String) -> Unit,
    private val consumptionPlaceId: String,
    private val contractAccountNumber: String,
    private val analyticsService: AnalyticsService,
    private val showLimitationDialog: MutableState<Boolean>,
    private val showDeactivationDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun BoxScope.invoke() {
        // Content is shown only once the status has loaded successfully
        if (allSuccess(greenBillStatusState.value)) {
            // Reading State.value during composition subscribes this block, so a new DataState
            // recomposes it and fresh handlers are built around the latest status.
            val greenBillStatus = greenBillStatusState.value.success
            GreenBillDetailsView(
                greenBillStatus,
                GreenBillEmailClick(
                    greenBillStatus,
                    onChangeEmailClick,
                    consumptionPlaceId,
                    contractAccountNumber,
                    analyticsService,
                    showLimitationDialog
                ),
                GreenBillDeactivateClick(
                    greenBillStatus,
                    analyticsService,
                    showDeactivationDialog,
                    showLimitationDialog,
                ),
            )
        }
    }
}
