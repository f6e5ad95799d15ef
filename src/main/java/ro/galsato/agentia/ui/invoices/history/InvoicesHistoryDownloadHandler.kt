/*
 * Decides how a download tap on an invoice proceeds. On Android 9 (API 28) or lower without
 * storage permission, it saves the invoice's id, URL and division into the shared download state
 * and launches the permission request. Otherwise it logs an analytics event and starts the
 * download through the view model.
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
internal class InvoicesHistoryDownloadHandler(private val storagePermissionState: PermissionState, private val analyticsService: AnalyticsService, private val viewModel: InvoicesHistoryViewModel, private val downloadFileInfoDelegate: MutableState<DownloadFileInfo?>) : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {
        @OptIn(ExperimentalPermissionsApi::class)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !storagePermissionState.status.isGranted) {
            // A null downloadUrl becomes an empty string, both here and in the direct download
            // below.
            downloadFileInfoDelegate.value = DownloadFileInfo(it.id, it.downloadUrl ?: "", it.division.value)
            storagePermissionState.launchPermissionRequest()
        } else {
            analyticsService.logEvent("click_download_invoice")
            viewModel.downloadInvoice(it.id, it.downloadUrl ?: "")
        }
    }
}
