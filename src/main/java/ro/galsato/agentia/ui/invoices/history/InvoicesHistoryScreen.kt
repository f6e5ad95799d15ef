/*
 * Builds the invoice history screen for the active consumption place. InvoicesHistoryScreen
 * collects the view model's history, places and average-consumption flows as Compose state. It
 * wraps the main content in a modal bottom sheet that shows average consumption, and draws the
 * places picker and the history error dialog on top when their conditions hold.
 * InvoicesHistoryView is the stateless layout: place button, period picker, then either an empty
 * message or the invoice list. Downloads need the pending invoice stored in downloadFileInfo
 * before the storage permission result arrives, because the permission callback reads it to start
 * the download.
 */
package ro.galsato.agentia.ui.invoices.history

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.invoices.averageconsumption.AverageConsumptionView
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.ConsumptionPlacesPicker
import ro.galsato.agentia.ui.views.PlacesPickerButton
import ro.galsato.agentia.ui.views.DatePicker
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PlacesPickerButtonMode
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Day and month are zero-padded to two digits and the year has four digits, so day 5 of month 3
 * becomes "05.03." followed by the year. appLocale is fixed when this top-level value is first
 * initialised.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterialApi::class)
@Composable
fun InvoicesHistoryScreen(
    onPayClick: (String) -> Unit,
    onSeeAllPlacesClick: () -> Unit,
    onBackClick: () -> Unit,
    onContractsClick: () -> Unit,
    viewModel: InvoicesHistoryViewModel = hiltViewModel(),
) {
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is set again each time. The Surface's statusBarsPadding and the sheet's spacer
    // keep content out from under it.
    val systemUiController = rememberSystemUiController()
    val analyticsService = LocalAnalyticsService.current
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }
    // collectAsState turns each flow into State, so a new emission recomposes this screen and
    // everything that reads the value.
    val historyState = viewModel.historyFlow.collectAsState()
    val consumptionPlacesState = viewModel.consumptionPlacesFlow.collectAsState()
    val averageConsumption = viewModel.averageConsumptionFlow.collectAsState()

    // Remembered across recompositions. It is passed down as a holder so the content can set it,
    // and the picker callbacks below clear it.
    val showPlacesPicker = remember { mutableStateOf(false) }
    // Holds the invoice waiting for a download while the storage permission request is answered.
    // It starts as null.
    val downloadFileInfo = remember { mutableStateOf<DownloadFileInfo?>(null) }
    // The callback runs when the user answers the permission request. A download starts only if
    // permission is granted and an invoice is pending; otherwise nothing happens. downloadFileInfo
    // is not cleared here.
    val storagePermissionState =
        rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) { isGranted ->
            if (isGranted) {
                downloadFileInfo.value?.let {
                    analyticsService.logEvent("click_download_invoice")
                    viewModel.downloadInvoice(it.id, it.url)
                }
            }
        }

    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded = false lets the sheet also rest in its half-expanded state, not only
    // hidden or fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false
    )
    // Enabled only while the sheet is visible, so a back press first hides the sheet and does not
    // leave the screen. hide() suspends while it animates, so it is launched in the remembered
    // coroutine scope.
    BackHandler(enabled = sheetState.currentValue != ModalBottomSheetValue.Hidden) {
        coroutineScope.launch {
            sheetState.hide()
        }
    }

    // The sheet has a transparent background and zero elevation, so AverageConsumptionView
    // supplies its own look. The leading spacer, one status bar tall, keeps the sheet's content
    // below the transparent status bar when fully expanded. Retry goes to a handler built around
    // the view model.
    ModalBottomSheetLayout(
        sheetContent = {
            Spacer(
                Modifier.windowInsetsTopHeight(WindowInsets.statusBars)
            )
            AverageConsumptionView(
                averageConsumption.value,
                onRetryClick = InvoicesHistoryAverageConsumptionErrorHandler(viewModel)
            )
        },
        modifier =
        Modifier
            .fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp
        ),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
    ) {
        // statusBarsPadding pushes the screen body below the transparent status bar that the
        // SideEffect set up.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            color = colorResource(id = R.color.bg_main)
        ) {
            // The State holders are passed rather than their values, so the content can set
            // showPlacesPicker and downloadFileInfo. It also gets sheetState and the scope, so it
            // can open the sheet.
            InvoicesHistoryScreenContent(
                onBackClick = onBackClick,
                consumptionPlacesState = consumptionPlacesState,
                historyState = historyState,
                viewModel = viewModel,
                onPayClick = onPayClick,
                showPlacesPicker = showPlacesPicker,
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                storagePermissionState = storagePermissionState,
                analyticsService = analyticsService,
                downloadFileInfo = downloadFileInfo
            )
        }
    }

    // Places picker
    if (consumptionPlacesState.value.isSuccess && showPlacesPicker.value) {
        // The picker is emitted after the sheet layout, so it draws on top. It appears only when
        // places loaded successfully and the flag is set.
        val placesState = consumptionPlacesState.value.success
        // Picking a place asks the view model to make it active by id and clientId, then closes
        // the picker. Closing also just clears the flag. The trailing content adds a full-width
        // row that opens the see-all-places flow.
        ConsumptionPlacesPicker(
            consumptionPlacesState = placesState,
            onPlaceClick = { place ->
                viewModel.changeActivePlace(
                    placeId = place.id,
                    clientId = place.clientId
                )
                showPlacesPicker.value = false
            },
            onCloseClick = {
                showPlacesPicker.value = false
            },
            onContractsClick = onContractsClick
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColor.white)
                    .clickable(onClick = onSeeAllPlacesClick)
            ) {
                Image(
                    modifier = Modifier.padding(18.dp),
                    painter = painterResource(id = R.drawable.ic_history_all),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f),
                    text = stringResource(id = R.string.history_see_all_places),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
        }
    }

    // Errors
    if (historyState.value.isFailed) {
        // Shown while the history state is failed. Retry reloads history for the currently active
        // place's id and clientId. Cancel resets the history flow before navigating back.
        GenericDialog(
            throwable = historyState.value.failed,
            positiveButton =
            DialogButton(stringResource(id = R.string.generic_retry), action = {
                val activePlace =
                    consumptionPlacesState.value.success.activePlace!!
                viewModel.loadHistory(activePlace.id, activePlace.clientId)
            }),
            negativeButton = DialogButton(stringResource(id = R.string.generic_cancel), action = {
                viewModel.historyFlow.reset()
                onBackClick()
            })
        )
    }
}

/**
 * Stateless apart from the two date picker flags: all data arrives as parameters and every action
 * goes out through callbacks. This lets the preview render it without a view model.
 */
@Composable
fun InvoicesHistoryView(
    invoicesHistory: List<InvoiceViewModel>,
    consumptionPlacesState: ConsumptionPlacesState,
    startDate: LocalDate,
    endDate: LocalDate,
    onStartDateSelected: (LocalDate) -> Unit,
    onEndDateSelected: (LocalDate) -> Unit,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayClick: (String) -> Unit,
    onChangePlaceClick: () -> Unit
) {
    // Each flag shows its DatePicker only while true. A dismiss request sets it back to false. A
    // chosen date is handed straight to the caller, which decides whether startDate or endDate
    // changes.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }

    if (showStartDatePicker.value) {
        DatePicker(
            date = startDate,
            onDateSelected = onStartDateSelected,
            onDismissRequest = { showStartDatePicker.value = false }
        )
    }
    if (showEndDatePicker.value) {
        DatePicker(
            date = endDate,
            onDateSelected = onEndDateSelected,
            onDismissRequest = { showEndDatePicker.value = false }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.bg_main))
    ) {
        PlacesPickerButton(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            consumptionPlacesState = consumptionPlacesState,
            onClick = onChangePlaceClick,
            mode = PlacesPickerButtonMode.WHITE
        )

        // Both dates are formatted with dateFormatter before display, so the period picker only
        // receives strings.
        HistoryPeriodPickerView(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .height(32.dp),
            startDate = dateFormatter.format(startDate),
            endDate = dateFormatter.format(endDate),
            onStartDatePickerClick = { showStartDatePicker.value = true },
            onEndDatePickerClick = { showEndDatePicker.value = true }
        )

        // weight(1f) gives this box all the height left after the place button and period picker.
        // This lets the list scroll inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // An empty list shows a centred title and message with wide side padding instead of
            // the list.
            if (invoicesHistory.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 74.dp, end = 74.dp),
                        text = stringResource(id = R.string.invoices_history_empty_title),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 74.dp, top = 8.dp, end = 74.dp),
                        text = stringResource(id = R.string.invoices_history_empty_message),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }
            } else {
                // The 60 dp bottom padding leaves room after the last invoice so it can scroll
                // clear of the bottom edge.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentPadding = PaddingValues(top = 20.dp, bottom = 60.dp)
                ) {
                    // Items are addressed by index. InvoiceItemContent returns an item renderer
                    // that is then invoked with this item scope and the current index.
                    items(invoicesHistory.size) { index ->
                        InvoiceItemContent(invoicesHistory, onCompareClick, onDownloadClick, onPayClick)(this, index)
                    }
                }
            }
        }
    }
}

/**
 * Draws the date icon and a single-line label side by side, both centred vertically. Only the Row
 * takes the caller's modifier.
 */
@Composable
fun DateView(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        Image(
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        top = 4.dp,
                        bottom = 4.dp
                    ),
            painter = painterResource(id = R.drawable.ic_field_date),
            contentDescription = null
        )
        Text(
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 8.dp
                    ),
            text = text,
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
            maxLines = 1
        )
    }
}

/**
 * Design-time preview of the stateless view. With an empty invoice list and no active place, it
 * shows the empty-history message.
 */
@Preview(
    name = "Invoices history",
    showBackground = true
)
/**
 * The preview passes today as the start date and one year earlier as the end date. All callbacks
 * do nothing.
 */
@Composable
fun InvoicesHistoryPreview() {
    InvoicesHistoryView(
        invoicesHistory = listOf(),
        consumptionPlacesState = ConsumptionPlacesState(
            places = listOf(),
            activePlace = null
        ),
        startDate = LocalDate.now(),
        endDate = LocalDate.now().minusYears(1),
        onStartDateSelected = {},
        onEndDateSelected = {},
        onCompareClick = {},
        onDownloadClick = {},
        onPayClick = {},
        onChangePlaceClick = {}
    )
}
