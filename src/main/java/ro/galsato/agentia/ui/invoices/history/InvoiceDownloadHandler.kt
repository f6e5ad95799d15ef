/*
 * Handles a download tap on an invoice in one of two ways: on Android 9 and older without the
 * storage permission, it saves the invoice as a pending download in the shared state and asks for
 * the permission; otherwise it logs an analytics event and has the view model download the
 * invoice.
 */
package ro.galsato.agentia.ui.invoices.history

import android.os.Build
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo

@OptIn(ExperimentalPermissionsApi::class)
internal class InvoiceDownloadHandler(
    private val storagePermissionState: PermissionState,
    private val analyticsService: AnalyticsService,
    private val viewModel: AllPlacesInvoicesHistoryViewModel,
    private val downloadFileInfoState: MutableState<DownloadFileInfo?>
) : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {
        // up to API 28 the storage permission is required: remember the pending download and ask for it first
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            && !storagePermissionState.status.isGranted) {
            // A null download URL becomes an empty string here, the same as in the download call
            // below.
            downloadFileInfoState.value =
                DownloadFileInfo(
                    it.id,
                    it.downloadUrl ?: "",
                    it.division.value
                )
            storagePermissionState.launchPermissionRequest()
        } else {
            // This event is logged only on the branch that actually starts a download.
            analyticsService.logEvent("click_download_invoice")
            viewModel.downloadInvoice(
                it.id,
                it.downloadUrl ?: ""
            )
        }
    }
}
