/*
 * Shows the payment selection view only after the payment categories have loaded successfully, and
 * connects its callbacks to the view model, the storage permission request, analytics and a shared
 * bottom sheet. Each callback that opens a sheet first writes the sheet's content into
 * paymentSheetState and then calls the suspending show() inside coroutineScope.
 */
package ro.galsato.agentia.ui.payments

import android.os.Build
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess

// Content of the payment selection progress overlay, shown once the payment categories are loaded.
@OptIn(ExperimentalPermissionsApi::class)
internal class PaymentSelectContent(
    private val viewModel: PaymentFlowViewModel,
    private val selectedInvoices: List<PaymentInvoiceViewModel>,
    private val paymentCategoriesState: State<DataState<List<PaymentCategory>>>,
    private val storagePermissionState: PermissionState,
    private val analyticsService: AnalyticsService,
    private val downloadFileInfoState: MutableState<DownloadFileInfo?>,
    private val coroutineScope: CoroutineScope,
    private val paymentFlowSheetState: ModalBottomSheetState,
    private val paymentSheetState: MutableState<PaymentSheetState?>
) {

    /**
     * Does nothing while the categories are loading or have failed; reading State.value makes this
     * recompose when they change.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        if (paymentCategoriesState.value.isSuccess) {
            // Callbacks are passed by position: download, cards, partial payment, category toggle,
            // contract places. Reordering them would wire the wrong actions.
            PaymentSelectionView(
                viewModel.displayedItems,
                selectedInvoices,
                { invoice ->
                    // Storage permission is only needed for downloads up to Android 9
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !storagePermissionState.status.isGranted) {
                        // The pending invoice is kept in shared state because
                        // launchPermissionRequest returns nothing about it. A missing downloadUrl
                        // is stored as an empty string.
                        downloadFileInfoState.value = DownloadFileInfo(
                            invoice.id,
                            invoice.downloadUrl ?: "",
                            invoice.division.value
                        )
                        storagePermissionState.launchPermissionRequest()
                    } else {
                        // The click is logged only on this direct-download path, not when a
                        // permission request is made.
                        analyticsService.logEvent("click_download_invoice")
                        viewModel.downloadInvoice(
                            invoice.id,
                            invoice.downloadUrl ?: ""
                        )
                    }
                },
                {
                    coroutineScope.launch {
                        // The sheet content is set before show(), so the sheet opens with the
                        // cards view rather than whatever it held before.
                        paymentSheetState.value = PaymentSheetState.Cards(null)
                        paymentFlowSheetState.show()
                    }
                },
                {
                    coroutineScope.launch {
                        paymentSheetState.value = PaymentSheetState.PartialPayment(null)
                        paymentFlowSheetState.show()
                    }
                },
                { category ->
                    viewModel.toggleCategory(category)
                },
                { id ->
                    coroutineScope.launch {
                        // Unlike the other sheets, this one carries the id that the view passes
                        // in.
                        paymentSheetState.value = PaymentSheetState.ContractPlaces(id)
                        paymentFlowSheetState.show()
                    }
                }
            )
        }
    }
}
