/*
 * Shows the invoice history for all of an account's consumption places: a period picker,
 * expandable place headers, empty and error cards, and a bottom sheet with average consumption.
 * AllPlacesInvoicesHistoryScreen collects the view model's history and average-consumption flows
 * and keeps the pending download in local state. It hands that state, together with the sheet
 * state and the storage permission state, to the content composable. AllPlacesInvoicesHistoryView
 * is the stateless layer: it formats the period with one shared formatter, owns only the two
 * date-dialog flags, and renders one lazy row per category through item content built elsewhere. A
 * failed history load raises a dialog whose buttons either reload the history or leave the screen.
 */
package ro.galsato.agentia.ui.invoices.history

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.invoices.averageconsumption.AverageConsumptionView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DatePicker
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.ui.views.parseHexToColor
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed

/**
 * One formatter is shared by every date label on the screen. It gives a two-digit day and month
 * and a four-digit year, separated by dots. It is built with the app locale, not the device
 * locale.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)

/**
 * Wires the view model to the UI: it collects the state, starts downloads once storage permission
 * is granted, hosts the average-consumption sheet and shows a dialog when the history load fails.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun AllPlacesInvoicesHistoryScreen(
    onPayClick: (String) -> Unit,
    onBackClick: () -> Unit,
    model: AllPlacesInvoicesHistoryViewModel = hiltViewModel(),
) {
    // The system UI controller is only used to make the status bar transparent with dark icons, so
    // the screen's own background shows through.
    val statusBarColor = rememberSystemUiController()
    val service = LocalAnalyticsService.current
    // SideEffect runs after every successful composition, so the status bar colour is applied
    // again on each recomposition.
    SideEffect { statusBarColor.setStatusBarColor(Color.Transparent, darkIcons = true) }
    // The State object itself is kept so it can be passed on unread, and the content reads the
    // current history on its own. The delegated value below is only used here for the failure
    // check.
    val historyState = model.historyFlow.collectAsState()
    val history by historyState
    val averageConsumption by model.averageConsumptionFlow.collectAsState()
    // Holds the invoice waiting for storage permission. It must be set before the permission
    // request is launched, because the result callback reads it.
    val downloadFileInfo = remember { mutableStateOf<DownloadFileInfo?>(null) }
    // The download starts only if a pending invoice exists when the permission result arrives and
    // the permission was granted. On denial nothing happens, and the stored info is left as it
    // was.
    val storagePermissionState = rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted ->
        downloadFileInfo.value?.let {
            if (granted) {
                service.logEvent("click_download_invoice")
                model.downloadInvoice(it.id, it.url)
            }
        }
    }

    // The scope is needed because showing and hiding the sheet are suspend calls. It is also
    // passed down so the content can open the sheet.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Back presses are captured only while the sheet is visible, where they close the sheet. When
    // the sheet is hidden, back falls through to the other handlers.
    BackHandler(enabled = sheetState.currentValue != ModalBottomSheetValue.Hidden) {
        scope.launch { sheetState.hide() }
    }
    // The sheet layout wraps the whole screen, so the average-consumption sheet slides over the
    // history list.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            AverageConsumptionView(averageConsumptionState = averageConsumption, onRetryClick = AverageConsumptionErrorHandler(model))
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
    ) {
        // statusBarsPadding is needed because the status bar is transparent and the content would
        // otherwise draw under it.
        Surface(modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(), color = colorResource(id = R.color.bg_main)) {
            AllPlacesInvoicesHistoryContent(
                onBackClick,
                historyState,
                model,
                onPayClick,
                scope,
                sheetState,
                storagePermissionState,
                service,
                downloadFileInfo
            )
        }
        // The dialog stays on screen for as long as the history state is failed. Retry asks the
        // view model to load the history again.
        if (history.isFailed) {
            GenericDialog(
                throwable = history.failed,
                positiveButton = DialogButton(stringResource(R.string.generic_retry), LoadHistoryAction(model)),
                // Cancel resets the failed history state before leaving, so the dialog does not
                // come back if this screen is shown again.
                negativeButton = DialogButton(stringResource(R.string.generic_cancel), HistoryBackAction(model, onBackClick))
            )
        }
    }
}

/**
 * Stateless: the parent owns the categories and the dates and handles every callback. Nothing here
 * checks that the start date comes before the end date.
 */
@Composable
fun AllPlacesInvoicesHistoryView(
    invoicesPlaces: List<InvoicesCategory>,
    startDate: LocalDate,
    endDate: LocalDate,
    onStartDateSelected: (LocalDate) -> Unit,
    onEndDateSelected: (LocalDate) -> Unit,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayClick: (String) -> Unit,
    onModifyPlaceStateClick: (InvoicesPlaceViewModel) -> Unit,
    onRetryInvoicesClick: (InvoicesPlaceViewModel) -> Unit,
) {
    // The dialog flags are local UI state. Clicks on the period picker set them, and only a
    // dismiss request clears them.
    var showStartDateDialog by remember { mutableStateOf(false) }
    var showEndDateDialog by remember { mutableStateOf(false) }
    if (showStartDateDialog) {
        DatePicker(startDate, onDateSelected = onStartDateSelected, onDismissRequest = { showStartDateDialog = false })
    }
    if (showEndDateDialog) {
        DatePicker(endDate, onDateSelected = onEndDateSelected, onDismissRequest = { showEndDateDialog = false })
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.bg_main)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both dates are shown through the shared formatter, so the labels follow the app locale.
        HistoryPeriodPickerView(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .height(32.dp),
            startDate = dateFormatter.format(startDate),
            endDate = dateFormatter.format(endDate),
            onStartDatePickerClick = { showStartDateDialog = true },
            onEndDatePickerClick = { showEndDateDialog = true }
        )
        LazyColumn(
            contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp),
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Each row is keyed by its category key, so row state follows the category when the
            // list changes. LazyColumn rejects duplicate keys, so the keys must be unique.
            items(
                count = invoicesPlaces.size,
                key = { index -> invoicesPlaces[index].key },
                itemContent = { index ->
                    AllPlacesInvoicesHistoryItemContent(
                        items = invoicesPlaces,
                        onModifyPlaceStateClick = onModifyPlaceStateClick,
                        onCompareClick = onCompareClick,
                        onDownloadClick = onDownloadClick,
                        onPayClick = onPayClick,
                        onRetryInvoicesClick = onRetryInvoicesClick
                    )(this, index)
                })
        }
    }
}

/**
 * Draws the clickable header of one consumption place. Tapping anywhere on the 48 dp row calls the
 * toggle callback with this place.
 */
@Composable
internal fun InvoicesConsumptionPlaceView(
    modifier: Modifier,
    model: InvoicesPlaceViewModel,
    onTogglePlaceStateClick: (InvoicesPlaceViewModel) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable { onTogglePlaceStateClick(model) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The chevron points up while the place is expanded and down while it is collapsed.
            Image(
                painter = if (model.expanded) painterResource(R.drawable.chevron_up) else painterResource(
                    R.drawable.chevron_down
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )

            // The avatar sits on a 32 dp circle filled with the place's colour, parsed from its
            // hex string.
            Box(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(32.dp)
                    .background(color = model.color.parseHexToColor(), shape = CircleShape)
                    .align(Alignment.CenterVertically)
            ) {
                // Coil loads the avatar asynchronously. The house drawable is the fallback, which
                // Coil shows when the avatar data is null.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = model.avatar,
                        fallback = painterResource(R.drawable.avatar_lc_house)
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp)
                )
            }
            // An empty alias falls back to the formatted address. Weight 1 gives the text the
            // width left after the chevron and the avatar, and longer names are cut to two lines
            // with an ellipsis.
            Text(
                text = if (model.alias.isEmpty()) model.address.formattedAddress else model.alias,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Fixed-height white card shown when a period has no invoices. Both texts are centred and inset 74
 * dp on each side.
 */
@Composable
fun InvoicesEmptyView(modifier: Modifier) {
    Column(
        modifier = modifier
            .height(176.dp)
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.invoices_history_empty_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 74.dp, end = 74.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            style = TextStyle(textAlign = TextAlign.Center)
        )

        Text(
            text = stringResource(R.string.invoices_history_empty_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 74.dp, top = 8.dp, end = 74.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            style = TextStyle(textAlign = TextAlign.Center),
        )
    }
}

/**
 * Card with the same fixed height for a failed load. It shows a title, a message derived from the
 * throwable, and a retry button that calls the given callback.
 */
@Composable
fun InvoicesErrorView(modifier: Modifier, error: Throwable, onRetryClick: () -> Unit) {
    Column(
        modifier = modifier
            .height(176.dp)
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.invoices_error_title),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )

        Text(
            text = errorMessageFromException(error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )

        PrimaryButton(
            onClick = onRetryClick,
            modifier = Modifier
                .padding(top = 24.dp)
                .height(36.dp),
            text = stringResource(R.string.generic_retry),
        )
    }
}

/**
 * The preview passes one place to the list and an empty lambda for each of the seven callbacks.
 * Both the start and end dates are the current day.
 */
@Preview
@Composable
fun AllPlacesInvoicesHistoryPreview() {
    AllPlacesInvoicesHistoryView(
        listOf(
            InvoicesPlaceViewModel(
                previewAccountConsumptionPlace, true
            )
        ),
        LocalDate.now(),
        LocalDate.now(),
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}
