package ro.galsato.agentia.ui.invoices.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess

/**
 * Screen for the invoice history of all places: a fixed 56dp header, then the history list, shown
 * only after the history loads.
 */
@Composable
internal fun AllPlacesInvoicesHistoryContent(
    onBackClick: () -> Unit,
    historyState: State<DataState<List<InvoicesPlaceViewModel>>>,
    viewModel: AllPlacesInvoicesHistoryViewModel,
    onPayClick: (String) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    storagePermissionState: PermissionState,
    analyticsService: AnalyticsService,
    downloadFileInfo: MutableState<DownloadFileInfo?>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(colorResource(R.color.white)),
            contentAlignment = Alignment.TopStart
        ) {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterStart)
            ) {

            }

            Text(stringResource(R.string.invoices_history_title), modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.text_primary), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.lato)
        }
        // The overlay covers the content whenever the state is loading.
        ProgressOverlay(
            loading = historyState.value.isLoading, modifier = Modifier.fillMaxSize()
        ) {
            // In any state other than success the overlay is left empty. Before a reload is
            // requested, this includes an error state.
            if (historyState.value.isSuccess) {
                AllPlacesInvoicesHistoryView(
                    categories = viewModel.displayedCategories,
                    startDate = viewModel.startDate,
                    endDate = viewModel.endDate,
                    onFilterApplied = viewModel::applyFilter,
                    onResetFilters = viewModel::resetFilters,
                    onDownloadPDF = { coroutineScope.launch { sheetState.show() } },
                    onDownload = {
                        storagePermissionState.onScopedStorageGranted {
                            // The click is reported before any permission check, so it is counted
                            // even when the permission is later refused.
                            analyticsService.reportEvent(CLICKED_DOWNLOAD_PLACE_HISTORY)

                            // This branch runs when getPermissionStatus(any = true) reports a
                            // grant. Which media-store step runs is then picked by
                            // getScopedStorageAction.
                            if (storagePermissionState.getPermissionStatus(any = true).isGranted) {
                                when (storagePermissionState.getScopedStorageAction()) {
                                    ScopedStorageAction.SAVE_TO_MEDIA_STORE -> {
                                        viewModel.saveHistoryToMediaStore(downloadFileInfo)
                                    }
                                    ScopedStorageAction.OPEN_FROM_MEDIA_STORE_BY_URI_AND_SHARE -> {
                                        viewModel.shareHistoryFromMediaStore(downloadFileInfo)
                                    }
                                    // NONE_READ reloads the history instead of saving or sharing
                                    // it.
                                    ScopedStorageAction.NONE_READ -> {
                                        viewModel.loadHistory()
                                    }
                                }
                            } else {
                                // If that check fails, the plain getPermissionStatus() is checked
                                // next. When granted, the history is written straight to a file.
                                when {
                                    storagePermissionState.getPermissionStatus().isGranted -> {
                                        viewModel.saveHistoryToFile(downloadFileInfo)
                                    }
                                    // When a rationale is due, only the flag is set so the
                                    // rationale can be shown first. The system request is left for
                                    // the else branch.
                                    storagePermissionState.compatibleWriteShouldOpenRationale() -> {
                                        viewModel.historyRequestingStoragePermission.value = true
                                    }
                                    else -> storagePermissionState.requestPermission()
                                }
                            }
                        }
                    },
                    onPayClick = onPayClick,
                    onReportInvoice = { viewModel.reportInvoice(it) },
                    onDateRangeSelected = { placeViewModel ->
                        viewModel.loadInvoices(placeViewModel = placeViewModel)
                    }
                )
            }
        }
    }
}
