/*
 * Lays out the invoice history screen as a 56dp white top bar above a content area that fills the
 * remaining height. The top bar holds a back button and a bold centred title. The content area
 * shows a progress overlay while either the consumption places or the invoice history is loading
 * or uninitialized. Once both have succeeded, it renders the history view from the two loaded
 * values. Each event from that view goes to a handler built from the view model, coroutine scope,
 * sheet state, permission state, analytics service or caller-owned mutable states.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import ro.galsato.agentia.R
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.success

/**
 * showPlacesPicker and downloadFileInfo belong to the caller and are only passed on to handlers
 * here, because this function never reads or writes them itself.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
@Suppress("LongParameterList")
internal fun InvoicesHistoryScreenContent(
    onBackClick: () -> Unit,
    consumptionPlacesState: State<DataState<ConsumptionPlacesState>>,
    historyState: State<DataState<List<InvoiceViewModel>>>,
    viewModel: InvoicesHistoryViewModel,
    onPayClick: (String) -> Unit,
    showPlacesPicker: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    storagePermissionState: PermissionState,
    analyticsService: AnalyticsService,
    downloadFileInfo: MutableState<DownloadFileInfo?>
) {
    // The Column fills the screen so that weight(1f) on the content area below can give it the
    // height left after the fixed 56dp bar.
    Column(modifier = Modifier.fillMaxSize()) {
        // TopStart alignment is only the default for the Box's children, and both children
        // override it with their own align modifiers.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(colorResource(R.color.white)),
            contentAlignment = Alignment.TopStart
        ) {
            // The back arrow is centred vertically at the start edge with a 4dp inset, and a click
            // calls onBackClick directly.
            IconButton(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterStart),
                onClick = onBackClick,
                content = { AgentiaIcon(resId = R.drawable.ic_arrow_back) }
            )
            // The title is centred in the whole bar, not in the space beside the button, because
            // each child is aligned independently inside the Box.
            Text(
                text = stringResource(R.string.invoices_history_title),
                modifier = Modifier.align(Alignment.Center),
                fontFamily = FontFamily.lato,
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The first argument is true if either state is loading or uninitialized. If one state has
        // failed and the other has loaded, neither this condition nor the success check below
        // holds, so the block renders nothing.
        ProgressOverlay(
            anyLoadingOrUninitialized(
                consumptionPlacesState.value,
                historyState.value
            ),
            Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The list is shown only once both the places and the history have loaded.
            if (allSuccess(consumptionPlacesState.value, historyState.value)) {
                // The success values are read only after allSuccess has passed for both states.
                val history = historyState.value.success
                val place = consumptionPlacesState.value.success
                // startDate and endDate are read from the view model on each recomposition. Only
                // the pay and place-picker handlers are remembered, keyed on their input, so they
                // keep one instance until that input changes; the other four handlers are created
                // anew on every recomposition.
                InvoicesHistoryView(
                    invoicesHistory = history,
                    consumptionPlacesState = place,
                    startDate = viewModel.startDate,
                    endDate = viewModel.endDate,
                    onStartDateSelected = InvoicesHistoryStartDateHandler(viewModel, consumptionPlacesState),
                    onEndDateSelected = InvoicesHistoryEndDateHandler(viewModel, consumptionPlacesState),
                    onCompareClick = InvoicesHistoryInvoiceViewHandler(viewModel, coroutineScope, sheetState),
                    onDownloadClick = InvoicesHistoryDownloadHandler(storagePermissionState, analyticsService, viewModel, downloadFileInfo),
                    onPayClick = remember(onPayClick) { InvoicesHistoryPayClickHandler(onPayClick) },
                    onChangePlaceClick = remember(showPlacesPicker) { InvoicesHistoryOpenPlacesPickerHandler(showPlacesPicker) }
                )
            }
        }
    }
}

/**
 * A drawable resource shown as a decorative icon, with no content description.
 */
@Composable
private fun AgentiaIcon(resId: Int) = Image(painter = painterResource(resId), contentDescription = null)
