/*
 * Bundles the dashboard header's state and callbacks so that a lazy list item can render the
 * header by calling the object. Every value is passed to DashboardHeader unchanged except the
 * pay-all action. That action becomes a plain click which gathers the ids of the unpaid invoices
 * from the balance and hands them to the supplied callback.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

internal class DashboardHeaderItem(
    private val consumptionPlacesState: ConsumptionPlacesState,
    private val balanceState: DataState<BalanceViewModel>,
    private val alertsState: DataState<List<PlaceAlert>>,
    private val shouldShowTooltip: Boolean,
    private val maintenance: Maintenance?,
    private val onChangePlaceClick: () -> Unit,
    private val onPlaceAlertClick: (PlaceAlert) -> Unit,
    private val onInvoicesHistoryClick: () -> Unit,
    private val onRetryBalanceClick: (Throwable) -> Unit,
    private val onRetryAlertsClick: (Throwable) -> Unit,
    private val onSeeNegativeBalanceInfoClick: () -> Unit,
    private val onTooltipDismissed: (Boolean) -> Unit,
    private val onPayAllClick: (List<String>) -> Unit
) {
    /**
     * All inputs are fixed at construction, so the header only shows new state when a new instance
     * is built and invoked.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The pay-all wrapper reads the balance only when tapped. For example, with three unpaid
        // invoices it passes those three ids in their list order.
        DashboardHeader(
            consumptionPlacesState = consumptionPlacesState,
            balanceState = balanceState,
            alertsState = alertsState,
            shouldShowTooltip = shouldShowTooltip,
            maintenance = maintenance,
            onChangePlaceClick = onChangePlaceClick,
            onPlaceAlertClick = onPlaceAlertClick,
            onPayAllClick = {
                onPayAllClick(balanceState.success.unpaidInvoices.map { it.id })
            },
            onInvoicesHistoryClick = onInvoicesHistoryClick,
            onRetryBalanceClick = onRetryBalanceClick,
            onRetryAlertsClick = onRetryAlertsClick,
            onSeeNegativeBalanceInfoClick = onSeeNegativeBalanceInfoClick,
            onTooltipDismissed = onTooltipDismissed
        )
    }
}
