/*
 * Builds the payment history screen in Jetpack Compose from two state flows of
 * PaymentsHistoryViewModel: the payment history and the consumption places. PaymentsHistoryScreen
 * draws a header and puts PaymentsHistoryOverlay inside a progress overlay that stays busy while
 * either flow is loading or uninitialized. One MutableState flag is shared between this screen and
 * the overlay, and it decides when the consumption place picker appears; picking a place hands the
 * new place to the view model. A failed history load raises a retry or cancel dialog.
 * PaymentsHistoryView and PaymentsHistoryItemView are stateless renderers for the place button,
 * the date range, the payment list and a single payment card.
 */
package ro.galsato.agentia.ui.payments.history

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.history.HistoryPeriodPickerView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.ConsumptionPlacesPicker
import ro.galsato.agentia.ui.views.DatePicker
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PlacesPickerButton
import ro.galsato.agentia.ui.views.PlacesPickerButtonMode
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

@Composable
fun PaymentsHistoryScreen(
    onSeeAllPlacesClick: () -> Unit,
    onBackClick: () -> Unit,
    onContractsClick: () -> Unit,
    model: PaymentsHistoryViewModel = hiltViewModel(),
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the status bar is set back to
    // transparent with dark icons each time this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, true)
    }

    // The State objects are kept as well as their delegated values. The State objects go down to
    // the overlay, while the values are read here for the loading flag, the picker and the error
    // dialog, so this composable recomposes when either flow emits.
    val paymentHistory = model.paymentHistoryFlow.collectAsState()
    val paymentHistoryState by paymentHistory
    val consumptionPlaces = model.consumptionPlacesFlow.collectAsState()
    val consumptionPlacesState by consumptionPlaces

    // The flag is held as a MutableState object rather than only as a delegate, so the overlay
    // receives the very same flag that the picker check below reads.
    val showPlacesPickerState = remember { mutableStateOf(false) }
    var showPlacesPicker by showPlacesPickerState

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        color = colorResource(R.color.bg_main),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The header is a fixed 56dp white bar with the back button at the start and the title
            // centered across the full width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(colorResource(R.color.white)),
            ) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterStart),
                ) {
                    paymentsHistoryNavUpIcon()
                }

                Text(
                    text = stringResource(R.string.payment_history_title),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.text_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                )
            }

            // Loading is true if either of the two states is loading or uninitialized, so the
            // overlay content is shown as busy until both have produced a value.
            ProgressOverlay(
                loading = anyLoadingOrUninitialized(paymentHistoryState, consumptionPlacesState),
                modifier = Modifier.fillMaxSize(),
            ) {
                PaymentsHistoryOverlay(
                    viewModel = model,
                    showPlacesPicker = showPlacesPickerState,
                    paymentHistoryState = paymentHistory,
                    consumptionPlacesState = consumptionPlaces,
                )
            }
        }
    }

    // Both conditions must hold. If the places state leaves success while the flag is still true,
    // the picker disappears and comes back once the state returns to success.
    if (consumptionPlacesState.isSuccess && showPlacesPicker) {
        ConsumptionPlacesPicker(
            consumptionPlacesState = consumptionPlacesState.success,
            onPlaceClick = {
                model.changeActivePlace(
                    placeId = it.id,
                    clientId = it.clientId,
                )
                showPlacesPicker = false
            },
            onCloseClick = { showPlacesPicker = false },
            onContractsClick = onContractsClick,
            footer = {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onSeeAllPlacesClick)
                ) {
                    Image(
                        modifier = Modifier.padding(18.dp),
                        painter = painterResource(R.drawable.ic_history_all),
                        contentDescription = null,
                    )
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f),
                        text = stringResource(R.string.history_see_all_places),
                        color = colorResource(R.color.text_primary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                    )
                }
            },
        )
    }

    // The dialog is recomposed for as long as the history state is failed, so it stays on screen
    // until a retry or a reset changes that state.
    if (paymentHistoryState.isFailed) {
        GenericDialog(
            throwable = paymentHistoryState.failed,
            positiveButton = DialogButton(text = stringResource(R.string.generic_retry)) {
                // Retry loading for the client of the currently active place
                val activePlace = consumptionPlacesState.success.activePlace
                model.loadPaymentHistory(activePlace!!.clientId)
            },
            negativeButton = DialogButton(text = stringResource(R.string.generic_cancel)) {
                // The history flow is reset before navigating back, so returning to this screen
                // does not bring up the failed state and its dialog again.
                model.paymentHistoryFlow.reset()
                onBackClick()
            },
        )
    }
}

/**
 * Renders the content of the screen from values supplied by the caller: the place picker button,
 * the date range row, two optional date pickers, and either the payment list or an empty-state
 * message. Only the visibility of the date pickers is held locally.
 */
@Composable
fun PaymentsHistoryView(
    paymentItems: List<PaymentHistoryItemViewModel>,
    consumptionPlacesState: ConsumptionPlacesState,
    startDate: LocalDate,
    endDate: LocalDate,
    onStartDateSelected: (LocalDate) -> Unit,
    onEndDateSelected: (LocalDate) -> Unit,
    onChangePlaceClick: () -> Unit,
) {
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }

    // onDateSelected only forwards the date, and the visibility flag is cleared only through
    // onDismissRequest. Closing the picker therefore depends on DatePicker calling its dismiss
    // callback.
    if (showStartDatePicker) {
        DatePicker(
            date = startDate,
            onDateSelected = { onStartDateSelected(it) },
            onDismissRequest = { showStartDatePicker = false }
        )
    }

    if (showEndDatePicker) {
        DatePicker(
            date = endDate,
            onDateSelected = { onEndDateSelected(it) },
            onDismissRequest = { showEndDatePicker = false }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bg_main)),
    ) {
        PlacesPickerButton(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            consumptionPlacesState = consumptionPlacesState,
            onClick = onChangePlaceClick,
            mode = PlacesPickerButtonMode.WHITE,
        )

        // Both dates go through the file-level dateFormatter, so day and month are zero-padded to
        // two digits and the year has four, separated by dots.
        HistoryPeriodPickerView(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .height(32.dp),
            startDate = dateFormatter.format(startDate),
            endDate = dateFormatter.format(endDate),
            onStartDatePickerClick = { showStartDatePicker = true },
            onEndDatePickerClick = { showEndDatePicker = true },
        )

        // weight(1f) gives this box all the height left under the button and period rows, so the
        // list scrolls inside that space rather than over the controls above it.
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        ) {
            // An empty list shows a centered title and message with 74dp side padding instead of
            // the LazyColumn, which is the branch the preview renders.
            if (paymentItems.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 74.dp, end = 74.dp),
                        text = stringResource(R.string.payments_history_empty_title),
                        color = colorResource(R.color.text_primary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )

                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, start = 74.dp, end = 74.dp),
                        text = stringResource(R.string.payments_history_empty_message),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                }
            } else {
                // The 60dp bottom content padding leaves empty space after the last card when the
                // list is scrolled to its end.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 20.dp, bottom = 60.dp),
                ) {
                    // No key is given, so items are identified by their position in paymentItems.
                    items(paymentItems) {
                        PaymentsHistoryItemView(it)
                    }
                }
            }
        }
    }
}

/**
 * Draws one payment as a white card made of label and value rows for date, amount and method, plus
 * a location row that appears only when needed. In each row the label sits at the start and the
 * value is pushed to the end.
 */
@Composable
fun PaymentsHistoryItemView(
    paymentItem: PaymentHistoryItemViewModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(colorResource(R.color.white))
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.payment_history_date),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )

            // The weighted Spacer takes up all free width, which pushes the value text against the
            // right padding.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = paymentItem.paidAt,
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )
        }

        Row(modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.payment_history_amount),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )

            Spacer(modifier = Modifier.weight(1f))

            // The amount is formatted with the shared appDecimalFormat first, and that string then
            // fills the argument of the amount_lei resource.
            val formatted = appDecimalFormat.format(paymentItem.amount)
            Text(
                text = stringResource(R.string.amount_lei, formatted),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
            )
        }

        Row(modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            ) {
            Text(
                text = stringResource(R.string.payment_history_method),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )

            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = paymentItem.method,
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )
        }

        // An empty location drops the whole row, so the card then has three rows instead of four.
        if (paymentItem.location.isNotEmpty()) {
            Row(modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.payment_history_location),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = paymentItem.location,
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                )
            }
        }
    }
}

/**
 * The preview uses an empty list, no places, no active place and today's date for both ends of the
 * range, so it shows only the empty-state layout.
 */
@Preview
@Composable
fun PaymentsHistoryPreview() {
    PaymentsHistoryView(
        paymentItems = listOf(),
        consumptionPlacesState = ConsumptionPlacesState(
            places = listOf(),
            activePlace = null,
        ),
        startDate = LocalDate.now(),
        endDate = LocalDate.now(),
        onStartDateSelected = {},
        onEndDateSelected = {},
        onChangePlaceClick = {},
    )
}

/**
 * A single formatter is created at file level and reused by every PaymentsHistoryView call. Its
 * pattern gives two-digit day, two-digit month and four-digit year, and appLocale is attached to
 * it.
 */
private val dateFormatter = DateTimeFormatter
    .ofPattern("dd.MM.yyyy")
    .withLocale(appLocale)
