/*
 * Lays out the invoices history screen: a 56dp white top bar with a back button and centred title,
 * above a full-size area wrapped in a progress overlay. historyState only drives the loading flag
 * and whether the history view appears; the places, dates and handlers come from the view model
 * instead. Each user action in the view goes to a handler object built from the view model plus,
 * where needed, the coroutine scope, sheet state, permission state, analytics service or download
 * info holder.
 */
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
import com.google.accompanist.permissions.ExperimentalPermissionsApi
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
 * Opt-in is required because the storagePermissionState parameter uses the experimental
 * accompanist permissions API.
 */
@OptIn(ExperimentalPermissionsApi::class)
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
        // The box's TopStart alignment is overridden by each child's own align call, so the back
        // button sits at the start edge and the title in the middle.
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
        // The loading flag is read from historyState.value, so this area recomposes whenever the
        // state changes.
        ProgressOverlay(
            loading = historyState.value.isLoading, modifier = Modifier.fillMaxSize()
        ) {
            // When the state is neither loading nor success, the overlay content is left empty.
            if (historyState.value.isSuccess) {
                // Handler objects are recreated on every recomposition, and retry calls
                // viewModel.loadInvoices directly through a method reference.
                AllPlacesInvoicesHistoryView(
                    invoicesPlaces = viewModel.displayedCategories,
                    startDate = viewModel.startDate,
                    endDate = viewModel.endDate,
                    onStartDateSelected = StartDateChangeHandler(viewModel),
                    onEndDateSelected = EndDateChangeHandler(viewModel),
                    onCompareClick = InvoiceSheetHandler(viewModel, coroutineScope, sheetState),
                    onDownloadClick = InvoiceDownloadHandler(storagePermissionState, analyticsService, viewModel, downloadFileInfo),
                    onPayClick = onPayClick,
                    onModifyPlaceStateClick = PlaceToggleHandler(viewModel),
                    onRetryInvoicesClick = viewModel::loadInvoices
                )
            }
        }
    }
}
