package ro.galsato.agentia.ui.invoices

import android.os.Build

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.UriHandler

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
 * Content lambda for the invoices progress overlay, implemented as a class so every callback it
 * hands to InvoicesView can capture the screen's state and services.
 */
private class InvoicesScreenOverlayContent(private val viewModel: InvoicesViewModel, private val maintenance: Maintenance, private val showPlacesPicker: MutableState<Boolean>, private val onMessagesClick: () -> Unit, private val dirty: Int, private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>, private val balanceState: State<DataState<BalanceViewModel>>, private val greenBillState: State<DataState<List<GreenBillStatus>>>, private val onPayClick: (List<String>) -> Unit, private val analyticsService: AnalyticsService, private val onActivateElectronicInvoice: (specialCode: String, accountNumber: String) -> Unit, private val onToggleBottomBar: (Boolean) -> Unit, private val coroutineScope: CoroutineScope, private val encryptedInvoice: MutableState<String>, private val sheetState: ModalBottomSheetState, private val storagePermissionState: PermissionState, private val downloadFileInfo: MutableState<DownloadFileInfo>, private val onInvoicesHistoryClick: () -> Unit, private val onPaymentsHistoryClick: () -> Unit, private val uriHandler: UriHandler, private val remoteConfigService: RemoteConfigService, private val commonContractAccountInfo: MutableState<UnpaidInvoicesCommonContractAccountInfo?>) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        progressOverlayScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and the composer allows skipping
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                327270277,
                changed,
                -1,
                "ro.galsato.agentia.ui.invoices.InvoicesScreen.<anonymous>.<anonymous> (InvoicesScreen.kt:180)"
            )
        }
        // Nothing is drawn until consumption places are loaded successfully; while loading or
        // failed the overlay body is empty, though tracing still starts and ends.
        if (allSuccess(consumptionPlacesState.value)) {
            val balance = balanceState.value
            val greenBill = greenBillState.value
            val success = consumptionPlacesState.value.success
            val showGreenBillNotice = viewModel.showGreenBillNotice
            val unreadCount = viewModel.unreadMessagesCount
            // Remembered so the picker callback instance survives recomposition; it is rebuilt
            // only when the showPlacesPicker state object itself changes.
            composer.startReplaceableGroup(1157296644)
            sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
            val invalid = composer.changed(showPlacesPicker)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = ShowPlacesPickerAction(showPlacesPicker)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            // The cast is sound because the remembered slot only ever holds a
            // ShowPlacesPickerAction built just above.
            val onPickConsumptionPlace = remembered as () -> Unit
            val onPayOutstandingBalanceClicked = PayOutstandingBalanceAction(
                onPayClick,
                analyticsService,
                balanceState
            )
            val onPayPartialBalanceClicked = PayPartialBalanceAction(
                onPayClick,
                analyticsService,
                balanceState
            )
            val onEleclectronicInvoiceSubscribeClicked = ElectronicInvoiceSubscribeAction(
                analyticsService,
                onActivateElectronicInvoice,
                consumptionPlacesState
            )
            val onFilterInvoicesDateClicked = FilterInvoicesDateAction(
                viewModel,
                consumptionPlacesState
            )
            // The encrypted invoice id is stored before the sheet opens so the sheet content and
            // the average consumption load refer to the same invoice.
            val onViewInvoiceDetails = { it: InvoiceViewModel ->
                encryptedInvoice.value = it.encryptedInvoice
                viewModel.loadAverageConsumption(it.encryptedInvoice)
                onToggleBottomBar(false)
                coroutineScope.launch { sheetState.show() }
                Unit
            }
            val onDownloadClicked = { it: InvoiceViewModel ->
                // Storage permission is only needed up to API 28
                if (Build.VERSION.SDK_INT > 28 || storagePermissionState.status.isGranted) {
                    analyticsService.logEvent("click_download_invoice")
                    viewModel.downloadInvoice(it.id, it.downloadUrl.orEmpty())
                } else {
                    // Download details are stashed so the download can be resumed once the
                    // permission result comes back.
                    downloadFileInfo.value = DownloadFileInfo(
                        it.id,
                        it.downloadUrl.orEmpty(),
                        it.division.value
                    )
                    storagePermissionState.launchPermissionRequest()
                }
                Unit
            }
            // Payment is started for just this one invoice id, then the source is logged as a
            // separate analytics event.
            val onPayClicked = { invoiceId: String, division: InvoiceDivision ->
                onPayClick(listOf(invoiceId))
                analyticsService.logEvent("click_online_payment_source") {
                    // Every InvoiceDivision maps to a distinct source label, so the when needs no
                    // else branch.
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
            val onInvoiceHistoryClicked = {
                analyticsService.logEvent("click_invoices_history_mobile")
                onInvoicesHistoryClick()
            }
            val onPaymentHistoryClicked = PaymentHistoryAction(
                analyticsService,
                onPaymentsHistoryClick
            )
            val onInvoicesOnBoardingClicked =
                InvoicesOnBoardingAction(uriHandler, remoteConfigService)
            val onLearnMoreSelfReadings = { viewModel.configuration.onLearnMoreClick() }
            val onShowError = ShowErrorAction(viewModel)
            val onApartmentDropDownClick =
                ApartmentDropDownAction(viewModel, consumptionPlacesState)
            val onEstimatedBudgetHelpClickned = EstimatedBudgetHelpAction(
                uriHandler,
                remoteConfigService
            )
            // Shares the same bottom sheet as invoice details; the selected contract account info
            // is set first so the sheet shows it.
            val onEstimationBudgetClick = { it: UnpaidInvoicesCommonContractAccountInfo ->
                onToggleBottomBar(false)
                commonContractAccountInfo.value = it
                coroutineScope.launch { sheetState.show() }
                Unit
            }
            // The last three arguments carry Compose's changed-bit masks, derived from dirty by
            // shifts; 512 marks one parameter as static.
            InvoicesView(
                balance,
                greenBill,
                success,
                showGreenBillNotice,
                unreadCount,
                maintenance,
                onPickConsumptionPlace,
                onPayOutstandingBalanceClicked,
                onPayPartialBalanceClicked,
                onEleclectronicInvoiceSubscribeClicked,
                onFilterInvoicesDateClicked,
                onViewInvoiceDetails,
                onDownloadClicked,
                onPayClicked,
                onInvoiceHistoryClicked,
                onPaymentHistoryClicked,
                onInvoicesOnBoardingClicked,
                onLearnMoreSelfReadings,
                onMessagesClick,
                onShowError,
                onApartmentDropDownClick,
                onEstimatedBudgetHelpClickned,
                onEstimationBudgetClick,
                composer,
                dirty shl 15 and 458752 or 512,
                dirty shl 9 and 234881024,
                0
            )
        }
        // Closes the trace section opened at the start, whether or not the content was drawn.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
