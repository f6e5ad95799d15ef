/*
 * Builds the dashboard's scrolling list as a function object, whose invoke adds rows to a
 * LazyListScope. All screen data arrives through the constructor as DataState wrappers, the place
 * state and maintenance, together with click callbacks. The class only routes each value to the
 * widget that renders it. Rows appear in a fixed order: header, gas index, electricity index,
 * simplified inspection, offers.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.SimplifiedInspectionViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.SimplifiedInspectionWidget
import ro.galsato.agentia.utils.DataState

/**
 * Implementing the function type lets an instance be passed wherever a (LazyListScope) -> Unit is
 * expected.
 */
internal class DashboardLazyColumnContent(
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
    private val onPayAllClick: (List<String>) -> Unit,
    private val gasIndexState: DataState<DashboardIndexInfoViewModel?>,
    private val onSendIndex: (ContractDivision) -> Unit,
    private val onRetryIndexClick: (Throwable) -> Unit,
    private val electricityIndexState: DataState<DashboardIndexInfoViewModel?>,
    private val simplifiedInspectionState: DataState<SimplifiedInspectionViewModel?>,
    private val onTechnicalServiceActionClick: () -> Unit,
    private val onRetryInspectionClick: (Throwable) -> Unit,
    private val offersState: DataState<List<Offer>>,
) : (LazyListScope) -> Unit {

    override fun invoke(homeLazyColumn: LazyListScope) = with(homeLazyColumn) {
        // The header is a callable object built from the place, balance and alert values; it is
        // invoked at once with this item's scope, so all its content sits inside this one row.
        item {
            DashboardHeaderItem(
                consumptionPlacesState = consumptionPlacesState,
                balanceState = balanceState,
                alertsState = alertsState,
                shouldShowTooltip = shouldShowTooltip,
                maintenance = maintenance,
                onChangePlaceClick = onChangePlaceClick,
                onPlaceAlertClick = onPlaceAlertClick,
                onInvoicesHistoryClick = onInvoicesHistoryClick,
                onRetryBalanceClick = onRetryBalanceClick,
                onRetryAlertsClick = onRetryAlertsClick,
                onSeeNegativeBalanceInfoClick = onSeeNegativeBalanceInfoClick,
                onTooltipDismissed = onTooltipDismissed,
                onPayAllClick = onPayAllClick
            )(this)
        }

        item {
            // remember keyed on onSendIndex keeps one wrapper lambda across recompositions and
            // makes a new one only when a different onSendIndex arrives; the wrapper fixes the
            // division to GAS, so the shared callback learns which meter the index is for.
            DashboardIndex(
                division = ContractDivision.GAS,
                indexState = gasIndexState,
                onSendIndex = remember(onSendIndex) { { onSendIndex(ContractDivision.GAS) } },
                onRetryClick = onRetryIndexClick
            )
        }

        item {
            // Same pattern with ELECTRICITY; both index rows share onRetryIndexClick, so that
            // callback gets only the Throwable, not the division.
            DashboardIndex(
                division = ContractDivision.ELECTRICITY,
                indexState = electricityIndexState,
                onSendIndex = remember(onSendIndex) { { onSendIndex(ContractDivision.ELECTRICITY) } },
                onRetryClick = onRetryIndexClick
            )
        }

        item {
            // The widget reports retries with a nullable Throwable; a null is dropped and
            // onRetryInspectionClick is not called.
            SimplifiedInspectionWidget(
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                simplifiedInspectionState = simplifiedInspectionState,
                onActionClick = onTechnicalServiceActionClick,
                onRetryInspectionClick = { it?.let(onRetryInspectionClick) }
            )
        }

        item {
            // Only top padding is set here, unlike the inspection row's 16 dp on each side.
            OffersWidget(
                modifier = Modifier.padding(top = 24.dp),
                offersState = offersState
            )
        }
    }
}
