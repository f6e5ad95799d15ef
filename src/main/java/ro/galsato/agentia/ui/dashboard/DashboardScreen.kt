/*
 * Builds the main dashboard. DashboardScreen collects each section's state flow from
 * DashboardViewModel and shows a progress overlay while the consumption places load. Once they
 * have loaded, it composes the stateless DashboardView, passing every section's state plus
 * callbacks built by factory functions such as LoggedPayAllClick and BalanceErrorRetry.
 * DashboardView wraps a HomeLazyColumn in swipe-to-refresh. A bottom-sheet picker, opened through
 * a local flag, changes the active place through the view model. A preview renders DashboardView
 * with sample data.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.models.previewInvoice
import ro.galsato.agentia.models.previewOffer
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.SimplifiedInspectionViewModel
import ro.galsato.agentia.ui.views.ConsumptionPlacesPicker
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isSuccess

/**
 * Entry composable for the dashboard, wired to the view model. Because
 * onSeeNegativeBalanceInfoClick is the last parameter, callers can pass it as a trailing lambda
 * and leave viewModel at its Hilt default. The maintenance value is passed to DashboardView
 * unchanged.
 */
@Composable
fun DashboardScreen(
    maintenance: Maintenance?,
    onPayAllClick: (List<String>) -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onSendIndex: (ContractDivision) -> Unit,
    onMessagesClick: () -> Unit,
    onAlertDeepLinkClick: (String) -> Unit,
    onContractsClick: () -> Unit,
    onTechnicalServiceActionClick: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
    onSeeNegativeBalanceInfoClick: () -> Unit
) {
    TrackScreen("dashboard")

    val analytics = LocalAnalyticsService.current

    // The State object is kept, not just its delegated value, because ReloadActivePlace receives
    // the State itself. That lets it read the places state current at refresh time rather than a
    // value captured during this composition.
    val consumptionPlacesStateDelegate = viewModel.consumptionPlacesFlow.collectAsState()
    val consumptionPlacesState by consumptionPlacesStateDelegate
    val balanceState by viewModel.balanceFlow.collectAsState()
    val alertsState by viewModel.alertsFlow.collectAsState()
    val gasIndexState by viewModel.gasIndexFlow.collectAsState()
    val electricityIndexState by viewModel.electricityIndexFlow.collectAsState()
    val offersState by viewModel.offersFlow.collectAsState()
    val simplifiedInspectionState by viewModel.simplifiedInspectionFlow.collectAsState()

    // Controls whether the place picker sheet is shown. It uses remember, not rememberSaveable, so
    // an open sheet survives recomposition but closes after the activity is recreated.
    val isShowPlacePickerSheet = remember { mutableStateOf(false) }

    // The overlay is active only while the places state is loading or uninitialized. The dashboard
    // body is composed only once that state is a success, so the other sections never render
    // without a known active place.
    ProgressOverlay(
        anyLoadingOrUninitialized(consumptionPlacesState),
        Modifier.fillMaxSize()
    ) {
        if (allSuccess(consumptionPlacesState)) {
            DashboardView(
                balanceState = balanceState,
                alertsState = alertsState,
                gasIndexState = gasIndexState,
                electricityIndexState = electricityIndexState,
                simplifiedInspectionState = simplifiedInspectionState,
                offersState = offersState,
                consumptionPlacesState = consumptionPlacesState.success,
                unreadMessagesCount = viewModel.unreadMessagesCount,
                shouldShowTooltip = viewModel.shouldShowTooltip,
                maintenance = maintenance,
                onChangePlaceClick = ChangePlaceClick(viewModel, isShowPlacePickerSheet),
                onPayAllClick = LoggedPayAllClick(analytics, onPayAllClick),
                onInvoicesHistoryClick = onInvoicesHistoryClick,
                onSendIndex = LoggedSendIndexClick(analytics, onSendIndex),
                onMessagesClick = onMessagesClick,
                onPlaceAlertClick = LoggedPlaceAlertClick(analytics, onAlertDeepLinkClick),
                onTechnicalServiceActionClick = TechnicalServiceActionClick(onTechnicalServiceActionClick),
                onRetryInspectionClick = InspectionErrorRetry(viewModel),
                onRetryBalanceClick = BalanceErrorRetry(viewModel),
                onRetryIndexClick = DivisionsAndIndexErrorRetry(viewModel),
                onRetryAlertsClick = AlertsErrorRetry(viewModel),
                onRefresh = ReloadActivePlace(viewModel, consumptionPlacesStateDelegate),
                onSeeNegativeBalanceInfoClick = onSeeNegativeBalanceInfoClick,
                onTooltipDismissed = TooltipDismiss(viewModel)
            )
        }
    }
    // The picker needs both a loaded places state and the flag. Choosing a place passes its id and
    // clientId to changeActivePlace and then hides the sheet. The second lambda only hides the
    // sheet. onContractsClick is forwarded so the picker can open the contracts screen.
    if (consumptionPlacesState.isSuccess && isShowPlacePickerSheet.value) {
        ConsumptionPlacesPicker(
            consumptionPlacesState.success,
            {
                viewModel.changeActivePlace(it.id, it.clientId)
                isShowPlacePickerSheet.value = false
            },
            {
                isShowPlacePickerSheet.value = false
            },
            onContractsClick
        )
    }
}

/**
 * Stateless rendering of the dashboard. Every section's data arrives as a DataState and every
 * action as a callback, which lets the preview below drive it with fixed values and empty lambdas.
 * The retry callbacks receive the Throwable from the failed section.
 */
@Composable
fun DashboardView(
    balanceState: DataState<BalanceViewModel>,
    alertsState: DataState<List<PlaceAlert>>,
    gasIndexState: DataState<DashboardIndexInfoViewModel?>,
    electricityIndexState: DataState<DashboardIndexInfoViewModel?>,
    simplifiedInspectionState: DataState<SimplifiedInspectionViewModel?>,
    offersState: DataState<List<Offer>>,
    consumptionPlacesState: ConsumptionPlacesState,
    unreadMessagesCount: Int,
    shouldShowTooltip: Boolean,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onPayAllClick: (List<String>) -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onSendIndex: (ContractDivision) -> Unit,
    onMessagesClick: () -> Unit,
    onPlaceAlertClick: (PlaceAlert) -> Unit,
    onTechnicalServiceActionClick: () -> Unit,
    onRetryInspectionClick: (Throwable) -> Unit,
    onRetryBalanceClick: (Throwable) -> Unit,
    onRetryIndexClick: (Throwable) -> Unit,
    onRetryAlertsClick: (Throwable) -> Unit,
    onRefresh: () -> Unit,
    onSeeNegativeBalanceInfoClick: () -> Unit,
    onTooltipDismissed: (Boolean) -> Unit,
) {
    // The coroutine scope is tied to this composition, so a refresh still running when the view
    // leaves composition is cancelled.
    val coroutineScope = rememberCoroutineScope()
    // Local flag that drives the swipe indicator. It is passed to refreshDashboard, which runs in
    // a coroutine so the swipe callback returns at once, while onRefresh is called synchronously
    // first.
    val isRefreshing = remember { mutableStateOf(false) }
    val lazyListState = rememberLazyListState()
    // The status bar top inset is read in pixels and converted to dp with the current density. For
    // example, a 24dp inset places the refresh indicator 24 + 48 = 72dp from the top.
    val statusBarInsetHeight = with(LocalDensity.current) {
        WindowInsets.statusBars.getTop(this).toDp()
    }
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
        onRefresh = {
            onRefresh.invoke()
            coroutineScope.launch { refreshDashboard(isRefreshing) }
        },
        indicatorPadding = PaddingValues(top = statusBarInsetHeight + 48.dp)
    ) {
        // Remembering lazyListState here keeps the scroll position across recompositions. The
        // header lambda receives a colorFilter and an alpha from HomeLazyColumn.
        // PlacesAndMessagesRowContent returns a function, which is invoked at once with this scope
        // as its receiver together with those two values. The body content gets every section's
        // state and callback in the order DashboardLazyColumnContent declares its parameters.
        HomeLazyColumn(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.bg_main)),
            lazyListState,
            PaddingValues(bottom = 28.dp),
            { colorFilter, alpha ->
                PlacesAndMessagesRowContent(
                    consumptionPlacesState,
                    onChangePlaceClick,
                    onMessagesClick,
                    unreadMessagesCount
                )(this, colorFilter, alpha)
            },
            DashboardLazyColumnContent(
                consumptionPlacesState,
                balanceState,
                alertsState,
                shouldShowTooltip,
                maintenance,
                onChangePlaceClick,
                onPlaceAlertClick,
                onInvoicesHistoryClick,
                onRetryBalanceClick,
                onRetryAlertsClick,
                onSeeNegativeBalanceInfoClick,
                onTooltipDismissed,
                onPayAllClick,
                gasIndexState,
                onSendIndex,
                onRetryIndexClick,
                electricityIndexState,
                simplifiedInspectionState,
                onTechnicalServiceActionClick,
                onRetryInspectionClick,
                offersState,
            )
        )
    }
}

@Preview
annotation class FlaviaPreview

@FlaviaPreview
@Composable
fun DashboardPreview() {
    // Sample data: a successful balance with three copies of the preview invoice and pay
    // permission granted, three sample offers and one consumption place. Alerts, both indices and
    // the inspection stay Uninitialized, and unreadMessagesCount is 8. All callbacks are empty, so
    // interacting with the preview does nothing.
    DashboardView(
        balanceState = DataState.Success(
            BalanceViewModel(
                Balance(
                    total = 383.50,
                    gas = 320.50,
                    electricity = 120.0,
                    unpaidInvoices = listOf(previewInvoice, previewInvoice, previewInvoice),
                    emptyList(),
                ),
                hasPayPermission = true,
                hasBundles = false,
                accountClass = "CS"
            )
        ),
        alertsState = DataState.Uninitialized,
        gasIndexState = DataState.Uninitialized,
        electricityIndexState = DataState.Uninitialized,
        simplifiedInspectionState = DataState.Uninitialized,
        offersState = DataState.Success(listOf(previewOffer, previewOffer, previewOffer)),
        consumptionPlacesState = ConsumptionPlacesState(
            listOf(
                previewAccountConsumptionPlace
            ),
            null
        ),
        unreadMessagesCount = 8,
        shouldShowTooltip = true,
        maintenance = null,
        onChangePlaceClick = {},
        onPayAllClick = {},
        onInvoicesHistoryClick = {},
        onSendIndex = {},
        onMessagesClick = {},
        onPlaceAlertClick = {},
        onTechnicalServiceActionClick = {},
        onRetryInspectionClick = {},
        onRetryBalanceClick = {},
        onRetryIndexClick = {},
        onRetryAlertsClick = {},
        onRefresh = {},
        onSeeNegativeBalanceInfoClick = {},
        onTooltipDismissed = {})
}
