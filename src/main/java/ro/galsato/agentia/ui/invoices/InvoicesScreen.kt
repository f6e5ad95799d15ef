/*
 * Builds the invoices and payments screen. InvoicesScreen collects the view model's
 * consumption-place, balance, green-bill and average-consumption flows and keeps local state for
 * the places picker, a modal bottom sheet and a pending download. It passes all of this to
 * invoicesScreenBody inside a progress overlay. The sheet's content depends on which of two state
 * holders is non-null, and hiding the sheet by gesture or by back press clears both and shows the
 * bottom bar again. InvoicesView is the stateless layout that wraps a header and an item list in
 * swipe-to-refresh, and InvoicesPreview renders it with fixed sample data.
 */
package ro.galsato.agentia.ui.invoices

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.previewInvoice
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.invoices.averageconsumption.AverageConsumptionView
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.ui.payments.PaymentContractPlacesView
import ro.galsato.agentia.ui.views.ConsumptionPlacesPicker
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.success

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun InvoicesScreen(
    maintenance: Maintenance?,
    onInvoicesHistoryClick: () -> Unit,
    onPayClick: (List<String>) -> Unit,
    onActivateElectronicInvoice: (String, String) -> Unit,
    onPaymentsHistoryClick: () -> Unit,
    onMessagesClick: () -> Unit,
    onContractsClick: () -> Unit,
    onToggleBottomBar: (Boolean) -> Unit,
    viewModel: InvoicesViewModel = hiltViewModel()
) {
    TrackScreen("invoices_payments")

    val analyticsService = LocalAnalyticsService.current

    // Each flow becomes a Compose State, so a new emission recomposes whatever reads its value.
    // The State objects themselves, not their current values, are handed to invoicesScreenBody, so
    // the reads happen there.
    val consumptionPlacesState = viewModel.consumptionPlacesFlow.collectAsState()
    val balanceState = viewModel.balanceFlow.collectAsState()
    val greenBillState = viewModel.greenBillFlow.collectAsState()
    val averageConsumptionState = viewModel.averageConsumptionFlow.collectAsState()

    val uriHandler = LocalUriHandler.current
    val remoteConfigService = LocalRemoteConfigService.current

    // FIXME: Handle configuration change
    val showPlacesPicker = remember { mutableStateOf(false) }
    // invoicesScreenBody receives this holder and can set it. While it is non-null, the sheet
    // lists the places of that common contract account.
    val commonContractAccountInfo =
        remember {
            mutableStateOf<UnpaidInvoicesCommonContractAccountInfo?>(
                null
            )
        }
    // While this is non-null, the sheet shows AverageConsumptionView for this invoice value. If
    // both this and commonContractAccountInfo are set, both views stack in the sheet, one after
    // the other.
    val encryptedInvoice = remember { mutableStateOf<String?>(null) }

    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden, and skipHalfExpanded = false keeps the half-expanded stop. The
    // confirm lambda is remembered with the callback and both holders as keys, so it is rebuilt
    // only when one of them changes.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = false,
            confirmValueChange =
                remember(onToggleBottomBar, encryptedInvoice, commonContractAccountInfo) {
                    {
                        // Hiding the sheet clears its content and brings the bottom bar back
                        if (it == ModalBottomSheetValue.Hidden) {
                            onToggleBottomBar(true)
                            encryptedInvoice.value = null
                            commonContractAccountInfo.value = null
                        }

                        // Returning true accepts every requested target state, so the callback
                        // only observes transitions and never vetoes one.
                        true
                    }
                }
        )

    // Holds the id and url of the invoice to download while the storage permission request is
    // pending, so the permission callback knows what to fetch once access is granted.
    val downloadFileInfo = remember { mutableStateOf<DownloadFileInfo?>(null) }
    val storagePermissionState =
        rememberPermissionState(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) {
            // On denial, nothing happens. On a grant, the stored download is logged and started.
            // If downloadFileInfo is still null at that point, a grant also does nothing.
            if (it) {
                downloadFileInfo.value?.let { info ->
                    analyticsService.logEvent("click_download_invoice")
                    viewModel.downloadInvoice(id = info.id, url = info.url)
                }
            }
        }

    // Enabled only while the sheet is not Hidden, so the system back press closes the sheet
    // instead of leaving the screen. It repeats the reset done in confirmStateChange because
    // hide() runs asynchronously and the reset must take effect on this back press.
    BackHandler(
        enabled = sheetState.currentValue != ModalBottomSheetValue.Hidden
    ) {
        // hide() is a suspending animation, so it needs a coroutine. This scope is tied to the
        // composition and is cancelled when the screen leaves it.
        coroutineScope.launch {
            sheetState.hide()
        }

        onToggleBottomBar(true)
        encryptedInvoice.value = null
        commonContractAccountInfo.value = null
    }

    // The sheet has a transparent background and no elevation, so any visible surface comes from
    // the content views. The leading Spacer, sized to the status bar inset, keeps that content
    // below the status bar when the sheet is fully expanded.
    ModalBottomSheetLayout(
        sheetContent = {
            Spacer(
                modifier =
                    Modifier.windowInsetsTopHeight(
                        WindowInsets.statusBars
                    )
            )

            commonContractAccountInfo.value?.let {
                // contractAccountNumber is passed as null; only the places list from the chosen
                // account info is shown.
                PaymentContractPlacesView(
                    contractAccountNumber = null,
                    places = it.places
                )
            }

            encryptedInvoice.value?.let {
                // A new handler is created on each recomposition of the sheet content, binding the
                // view model to the current encrypted invoice value.
                AverageConsumptionView(
                    averageConsumptionState.value,
                    InvoicesScreenAverageConsumptionHandler(viewModel, it)
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The overlay depends only on the consumption-places state being loading or uninitialized.
        // Balance and green-bill loading do not show it here.
        ProgressOverlay(
            loading = anyLoadingOrUninitialized(consumptionPlacesState.value),
            modifier = Modifier.fillMaxSize()
        ) {
            invoicesScreenBody(
                viewModel = viewModel,
                maintenance = maintenance,
                showPlacesPicker = showPlacesPicker,
                onMessagesClick = onMessagesClick,
                consumptionPlacesState = consumptionPlacesState,
                balanceState = balanceState,
                greenBillState = greenBillState,
                onPayClick = onPayClick,
                analyticsService = analyticsService,
                onActivateElectronicInvoice = onActivateElectronicInvoice,
                onToggleBottomBar = onToggleBottomBar,
                coroutineScope = coroutineScope,
                encryptedInvoice = encryptedInvoice,
                sheetState = sheetState,
                storagePermissionState = storagePermissionState,
                downloadFileInfo = downloadFileInfo,
                onInvoicesHistoryClick = onInvoicesHistoryClick,
                onPaymentsHistoryClick = onPaymentsHistoryClick,
                uriHandler = uriHandler,
                remoteConfigService = remoteConfigService,
                commonContractAccountInfo = commonContractAccountInfo
            )
        }
    }

    // The picker is composed after the sheet layout, so it draws above the screen content. It
    // appears only once the places have loaded successfully. While they are loading or have
    // failed, setting showPlacesPicker has no visible effect until a success arrives.
    if (consumptionPlacesState.value.isSuccess && showPlacesPicker.value) {
        val places = consumptionPlacesState.value.success
        // Choosing a place asks the view model to switch the active place by id and client id. The
        // picker then closes at once, without waiting for the switch to finish.
        val onChangePlaceClick: (AccountConsumptionPlace) -> Unit = {
            viewModel.changeActivePlace(
                placeId = it.id,
                clientId = it.clientId
            )

            showPlacesPicker.value = false
        }

        // Keyed on the state holder, so the same dismiss lambda is reused across recompositions.
        val onDismiss = remember(showPlacesPicker) {
            { showPlacesPicker.value = false }
        }

        ConsumptionPlacesPicker(
            consumptionPlacesState = places,
            onPlaceClick = onChangePlaceClick,
            onCloseClick = onDismiss,
            onContractsClick = onContractsClick
        )
    }
}

/**
 * Apart from the refresh indicator, InvoicesView keeps no state of its own. It renders the given
 * states and forwards every user action through its callbacks.
 */
@Composable
internal fun InvoicesView(
    balanceState: DataState<BalanceViewModel>,
    greenBillState: DataState<List<GreenBillStatus>>,
    consumptionPlacesState: ConsumptionPlacesState,
    showGreenBillNotice: Boolean,
    unreadMessagesCount: Int,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onPayDivisionClick: (InvoiceDivision) -> Unit,
    onActivateElectronicInvoice: () -> Unit,
    onRetryElectronicInvoice: () -> Unit,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayInvoiceClick: (String, InvoiceDivision) -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onPaymentsHistoryClick: () -> Unit,
    onContactClick: () -> Unit,
    onDismissGreenBillNotice: () -> Unit,
    onMessagesClick: () -> Unit,
    onRetryClick: (Throwable) -> Unit,
    onRefresh: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    onCommonContractAccountClick: (UnpaidInvoicesCommonContractAccountInfo) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The refresh indicator runs on a local timer, not on loading state. On a pull, onRefresh is
    // called and the spinner shows for 1500 ms however long the reload takes. For example, a
    // reload finishing in 300 ms still spins for 1.5 s, and one taking 3 s stops spinning at 1.5
    // s.
    val isRefreshing = remember { mutableStateOf(false) }
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing.value)
    val listState = rememberLazyListState()
    // Reads the top status bar inset in pixels and converts it to dp with the current density. For
    // example, 72 px at density 3.0 gives 24 dp.
    val statusBarHeight =
        with(LocalDensity.current) {
            WindowInsets.statusBars.getTop(this).toDp()
        }

    // The indicator is padded below the status bar plus 48 dp. With a 24 dp status bar, it appears
    // 72 dp from the top.
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            onRefresh()
            coroutineScope.launch {
                isRefreshing.value = true
                delay(1500)
                isRefreshing.value = false
            }
        },
        indicatorPadding = PaddingValues(top = (statusBarHeight + 48.dp))
    ) {
        // The header actions take the app bar's tint and opacity from HomeLazyColumn.
        HomeLazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.bg_main)),
            scrollState = listState,
            contentPadding = PaddingValues(bottom = 28.dp),
            actions = { colorFilter, alpha ->
                invoicesViewHeader(
                    state = consumptionPlacesState,
                    onChangePlaceClick = onChangePlaceClick,
                    onMessagesClick = onMessagesClick,
                    unreadMessagesCount = unreadMessagesCount,
                    colorFilter = colorFilter,
                    alpha = alpha
                )
            },
            content = {
                invoicesViewItems(
                    showGreenBillNotice = showGreenBillNotice,
                    consumptionPlacesState = consumptionPlacesState,
                    balanceState = balanceState,
                    maintenance = maintenance,
                    onChangePlaceClick = onChangePlaceClick,
                    onPayAllClick = onPayAllClick,
                    onPayDivisionClick = onPayDivisionClick,
                    onContactClick = onContactClick,
                    onRetryClick = onRetryClick,
                    onSeeRestrictedPaymentInfoClick = onSeeRestrictedPaymentInfoClick,
                    greenBillState = greenBillState,
                    onActivateElectronicInvoice = onActivateElectronicInvoice,
                    onRetryElectronicInvoice = onRetryElectronicInvoice,
                    onDismissGreenBillNotice = onDismissGreenBillNotice,
                    onCompareClick = onCompareClick,
                    onDownloadClick = onDownloadClick,
                    onPayInvoiceClick = onPayInvoiceClick,
                    onCommonContractAccountClick = onCommonContractAccountClick,
                    onInvoicesHistoryClick = onInvoicesHistoryClick,
                    onPaymentsHistoryClick = onPaymentsHistoryClick
                )
            }
        )
    }
}

@Preview(showBackground = true)
annotation class AgentiaPreviews

/**
 * Preview data: hasPayPermission is false so the restricted payment variant is rendered, and an
 * empty place list with no active place covers the header's empty case.
 */
@AgentiaPreviews
@Composable
fun InvoicesPreview() {
    // The unpaid list holds three copies of the same preview invoice, and the pending list is
    // empty, so only the unpaid rows render.
    val balance =
        DataState.Success(
            BalanceViewModel(
                balance =
                Balance(
                    total = 383.5,
                    gas = 320.5,
                    electricity = 120.0,
                    unpaidInvoices = listOf(previewInvoice, previewInvoice, previewInvoice),
                    pendingInvoices = listOf()
                ),
                hasPayPermission = false,
                hasBundles = false,
                accountClass = "CS"
            )
        )

    // Every callback is an empty lambda, so the preview is static. Pull-to-refresh would still run
    // the 1500 ms spinner timer, because that timer lives inside InvoicesView.
    InvoicesView(
        balanceState = balance,
        greenBillState = DataState.Success(listOf(previewGreenBillStatus)),
        consumptionPlacesState = ConsumptionPlacesState(emptyList(), null),
        showGreenBillNotice = true,
        unreadMessagesCount = 9,
        maintenance = null,
        onActivateElectronicInvoice = {},
        onRetryElectronicInvoice = {},
        onChangePlaceClick = {},
        onPayAllClick = {},
        onPayDivisionClick = {},
        onCompareClick = {},
        onDownloadClick = {},
        onPayInvoiceClick = { _, _ -> },
        onInvoicesHistoryClick = {},
        onPaymentsHistoryClick = {},
        onContactClick = {},
        onDismissGreenBillNotice = {},
        onMessagesClick = {},
        onRetryClick = {},
        onRefresh = {},
        onSeeRestrictedPaymentInfoClick = {},
        onCommonContractAccountClick = {}
    )
}
