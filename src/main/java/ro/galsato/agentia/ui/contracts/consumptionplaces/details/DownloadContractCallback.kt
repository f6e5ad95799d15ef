/*
 * Starts a contract download, or defers it behind a storage permission request on older Android
 * versions. On API 28 and below without granted permission, it hands the number, url and division
 * value to onDownloadChange and launches the request; otherwise it asks the view model to download
 * at once.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import android.os.Build
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.invoices.DownloadFileInfo

@OptIn(ExperimentalPermissionsApi::class)
internal class DownloadContractCallback(
    private val storagePermissionState: PermissionState,
    private val viewModel: ConsumptionPlaceDetailsViewModel,
    private val onDownloadChange: (DownloadFileInfo) -> Unit
) : Function3<String, String, ContractDivision, Unit> {
    override fun invoke(number: String, url: String, division: ContractDivision) {
        // Up to API 28 the storage permission is requested first and the download is kept for later
        if (Build.VERSION.SDK_INT <= 28 && !this@DownloadContractCallback.storagePermissionState.status.isGranted) {
            // The download details are handed over before the permission dialog is launched.
            this@DownloadContractCallback.onDownloadChange(DownloadFileInfo(number, url, division.value))
            this@DownloadContractCallback.storagePermissionState.launchPermissionRequest()
        } else {
            // From API 29 on, no permission check is made at all.
            this@DownloadContractCallback.viewModel.downloadContract(number, url, division.value)
        }
    }
}
