/*
 * Renders the invoices body only once consumption places have loaded, passing the loaded places,
 * the balance and the green-bill data to InvoicesView. Every callback InvoicesView needs is built
 * here so that it closes over the screen's view model, analytics, permission, sheet and navigation
 * dependencies. Some callbacks are inline lambdas and the rest are instances constructed from
 * those same dependencies. Viewing invoice details sets the shared encryptedInvoice state, hides
 * the bottom bar and then shows the modal sheet.
 */
package ro.galsato.agentia.ui.invoices

import android.os.Build

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.UriHandler

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.RemoteConfigService
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.success

/**
 * Content of the invoices progress overlay: every callback it hands to InvoicesView captures the
 * screen's state and services.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
internal fun invoicesScreenBody(viewModel: InvoicesViewModel, maintenance: Maintenance?, showPlacesPicker: MutableState<Boolean>, onMessagesClick: () -> Unit, consumptionPlacesState: State<DataState<ConsumptionPlacesState>>, balanceState: State<DataState<BalanceViewModel>>, greenBillState: State<DataState<List<GreenBillStatus>>>, onPayClick: (List<String>) -> Unit, analyticsService: AnalyticsService, onActivateElectronicInvoice: (specialCode: String, accountNumber: String) -> Unit, onToggleBottomBar: (Boolean) -> Unit, coroutineScope: CoroutineScope, encryptedInvoice: MutableState<String?>, sheetState: ModalBottomSheetState, storagePermissionState: PermissionState, downloadFileInfo: MutableState<DownloadFileInfo?>, onInvoicesHistoryClick: () -> Unit, onPaymentsHistoryClick: () -> Unit, uriHandler: UriHandler, remoteConfigService: RemoteConfigService, commonContractAccountInfo: MutableState<UnpaidInvoicesCommonContractAccountInfo?>) {
        // Nothing is drawn until consumption places are loaded successfully; while loading or
        // failed the overlay body is empty.
        if (allSuccess(consumptionPlacesState.value)) {
            // State values are read inside the composable, so a change to any of them recomposes
            // this body, and InvoicesView receives plain values rather than State holders.
            val balance = balanceState.value
            val greenBill = greenBillState.value
            val success = consumptionPlacesState.value.success
            val showGreenBillNotice = viewModel.showGreenBillNotice
            val unreadCount = viewModel.unreadMessagesCount
            // The remember call is keyed on the MutableState holder, so the same picker instance
            // is reused across recompositions until a different holder is passed in.
            val onPickConsumptionPlace = remember(showPlacesPicker) { InvoicesScreenShowPlacesPicker(showPlacesPicker) }
            // The encrypted invoice is stored before the sheet opens so the sheet content can use
            // it, and average consumption for that invoice starts loading at the same time. show()
            // suspends, so it runs in the supplied scope. The trailing Unit keeps the lambda's
            // return type Unit instead of the launched Job.
            val onViewInvoiceDetails = { it: InvoiceViewModel ->
                encryptedInvoice.value = it.encryptedInvoice
                viewModel.loadAverageConsumption(it.encryptedInvoice)
                onToggleBottomBar(false)
                coroutineScope.launch { sheetState.show() }
                Unit
            }
            // A null downloadUrl becomes an empty string on both paths. On API levels above 28 the
            // download starts without checking the permission. On lower levels it starts only when
            // the permission is already granted.
            val onDownloadClicked = { it: InvoiceViewModel ->
                // Storage permission is only needed up to API 28
                if (Build.VERSION.SDK_INT > 28 || storagePermissionState.status.isGranted) {
                    analyticsService.logEvent("click_download_invoice")
                    viewModel.downloadInvoice(it.id, it.downloadUrl.orEmpty())
                } else {
                    // Without the permission, the invoice id, URL and division value are kept in
                    // downloadFileInfo while the permission request is launched, and no download
                    // starts here.
                    downloadFileInfo.value = DownloadFileInfo(
                        it.id,
                        it.downloadUrl.orEmpty(),
                        it.division.value
                    )
                    storagePermissionState.launchPermissionRequest()
                }
                Unit
            }
            // Pays a single invoice by wrapping its id in a one-element list. The analytics source
            // is derived from the division, for example ELECTRICITY logs
            // "widget_invoice_electricity". The when has no else branch, so as an expression it
            // must cover every division value.
            val onPayClicked = { invoiceId: String, division: InvoiceDivision ->
                onPayClick(listOf(invoiceId))
                analyticsService.logEvent("click_online_payment_source") {
                    val source = when (division) {
                        InvoiceDivision.GAS -> "widget_invoice_gas"
                        InvoiceDivision.ELECTRICITY -> "widget_invoice_electricity"
                        InvoiceDivision.GAS_AND_ELECTRICITY -> "widget_invoice_gas_electricity"
                        InvoiceDivision.OTHER -> "widget_invoice_no_division"
                    }
                    value("source", source)
                }
                Unit
            }
            // The click is logged before navigation is handed to the caller.
            val onInvoiceHistoryClicked = {
                analyticsService.logEvent("click_invoices_history_mobile")
                onInvoicesHistoryClick()
            }
            // Pay-all, per-division payment, electronic-invoice activation, retry and refresh
            // receive the State holders themselves rather than the values snapshotted above.
            InvoicesView(
                balanceState = balance,
                greenBillState = greenBill,
                consumptionPlacesState = success,
                showGreenBillNotice = showGreenBillNotice,
                unreadMessagesCount = unreadCount,
                maintenance = maintenance,
                onChangePlaceClick = onPickConsumptionPlace,
                onPayAllClick = PayUnpaidInvoicesAction(onPayClick, analyticsService, balanceState),
                onPayDivisionClick = OnDivisionPayClick(onPayClick, analyticsService, balanceState),
                onActivateElectronicInvoice = OnDownloadInvoiceClick(analyticsService, onActivateElectronicInvoice, consumptionPlacesState),
                onRetryElectronicInvoice = LoadGreenBillStateAction(viewModel, consumptionPlacesState),
                onCompareClick = onViewInvoiceDetails,
                onDownloadClick = onDownloadClicked,
                onPayInvoiceClick = onPayClicked,
                onInvoicesHistoryClick = onInvoiceHistoryClicked,
                onPaymentsHistoryClick = InvoicesScreenPaymentsHistoryClick(analyticsService, onPaymentsHistoryClick),
                onContactClick = InvoicesScreenContactClick(uriHandler, remoteConfigService),
                onDismissGreenBillNotice = InvoicesScreenHideGreenBillNotice(viewModel),
                onMessagesClick = onMessagesClick,
                onRetryClick = InvoicesScreenRetryHandler(viewModel),
                onRefresh = ReloadInvoicesAction(viewModel, consumptionPlacesState),
                onSeeRestrictedPaymentInfoClick = OpenRestrictedPaymentAction(uriHandler, remoteConfigService),
                onCommonContractAccountClick = OnContractAccountInfoSelected(onToggleBottomBar, coroutineScope, commonContractAccountInfo, sheetState)
            )
        }
}
