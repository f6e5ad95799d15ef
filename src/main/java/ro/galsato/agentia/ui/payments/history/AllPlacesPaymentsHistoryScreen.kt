/*
 * Renders the payment history for all places. The screen composable collects the view model's
 * history state, draws a fixed top bar with the history content under a progress overlay, and
 * shows a retry/cancel dialog when loading fails. The stateless view lays out a period picker and
 * a lazy list of categories. It keeps only which date picker is open and forwards chosen dates and
 * place actions to its caller. Smaller composables draw a place header row, an empty-state card
 * and an error card, and a private formatter turns the period dates into display strings.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.R
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.ui.invoices.history.HistoryPeriodPickerView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.parseHexToColor
import ro.galsato.agentia.ui.views.DatePicker
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

/**
 * Entry composable for the screen; the view model defaults to the Hilt-provided instance, and
 * callers may pass one explicitly instead.
 */
@Composable
fun AllPlacesPaymentsHistoryScreen(
    onBackClick: () -> Unit,
    viewModel: AllPlacesPaymentsHistoryViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time this screen recomposes, not only once.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
    }

    // collectAsState without an initial value starts from the flow's current value, and each new
    // emission recomposes the screen, so isLoading and isFailed below are read again from the
    // latest state.
    val historyState by viewModel.historyFlow.collectAsState()

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        color = colorResource(R.color.bg_main)
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Both children are aligned inside one Box, so the title stays centered on the full
            // 56dp bar's width whatever the back button's size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(colorResource(R.color.white))
            ) {
                // Back button
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterStart)
                ) {
                    Icon(painter = painterResource(R.drawable.back_arrow), contentDescription = null)
                }
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.payment_history_title),
                    color = colorResource(R.color.text_primary),
                    fontSize = 16.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold
                )
            }

            // The history list shows under the overlay once the history has loaded.
            ProgressOverlay(
                loading = historyState.isLoading,
                modifier = Modifier.fillMaxSize()
            ) {
                HistoryProgressOverlay(viewModel, historyState)
            }
        }
    }

    // The dialog sits outside the Surface but in the same composition, so it stays shown while the
    // collected state is failed.
    if (historyState.isFailed) {

        // Retry asks the view model to load again. Cancel resets the history flow first and only
        // then navigates back, so the reset happens before the screen is left.
        GenericDialog(
            throwable = historyState.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = {
                    viewModel.loadHistory()
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_cancel),
                action = {
                    viewModel.historyFlow.reset()
                    onBackClick.invoke()
                }
            )
        )
    }
}

/**
 * Stateless layout: dates and categories come from the caller and every change goes back through
 * the callbacks, so the shown period only changes when the caller passes new dates in.
 */
@Composable
fun AllPlacesPaymentsHistoryView(
    paymentCategories: List<PaymentsCategory>,
    startDate: LocalDate,
    endDate: LocalDate,
    onStartDateSelected: (LocalDate) -> Unit,
    onEndDateSelected: (LocalDate) -> Unit,
    onTogglePlaceStateClick: (place: PaymentsPlaceViewModel) -> Unit,
    onRetryPaymentsClick: (place: PaymentsPlaceViewModel) -> Unit
) {
    // The open/closed flags use remember rather than a saveable state, so both pickers return to
    // closed when the composition is recreated, for example after a configuration change.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }

    // The trailing lambda clears the flag, which removes the picker on the next recomposition. The
    // chosen date is only forwarded, so startDate here changes only when the caller supplies a new
    // one.
    if (showStartDatePicker) {
        DatePicker(startDate, onDateSelected = { onStartDateSelected(it) }) {
            showStartDatePicker = false
        }
    }

    if (showEndDatePicker) {
        DatePicker(endDate, onDateSelected = { onEndDateSelected(it) }) {
            showEndDatePicker = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.bg_main)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both dates go through dateFormatter, so the period picker receives display strings
        // rather than LocalDate values.
        HistoryPeriodPickerView(
            Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .fillMaxWidth()
                .height(32.dp),
            startDate = dateFormatter.format(startDate),
            endDate = dateFormatter.format(endDate),
            onStartDatePickerClick = { showStartDatePicker = true },
            onEndDatePickerClick = { showEndDatePicker = true }
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp)
        ) {
            // The category rows are emitted into the list scope by
            // AllPlacesPaymentsHistoryItemContent, which receives both place callbacks unchanged.
            AllPlacesPaymentsHistoryItemContent(paymentCategories, onTogglePlaceStateClick, onRetryPaymentsClick)
        }
    }
}

/**
 * Header row for one place. It only reports clicks, so the chevron reflects place.expanded and
 * changes only when the caller passes an updated place.
 */
@Composable
internal fun PaymentsConsumptionPlaceView(
    modifier: Modifier,
    place: PaymentsPlaceViewModel,
    onModifyPlaceStateClick: (PaymentsPlaceViewModel) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole 48dp row, including the chevron and avatar, is the click target that reports
        // this place.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable {
                    onModifyPlaceStateClick(place)
                }
        ) {

            Image(
                painter = painterResource(if (place.expanded) R.drawable.chevron_up else R.drawable.chevron_down),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )

            // place.color is a hex string turned into the circle's fill colour. The 20dp avatar is
            // centered in the 32dp circle, leaving a 6dp ring on each side.
            Box(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(32.dp)
                    .background(
                        color = place.color.parseHexToColor(),
                        shape = CircleShape
                    )
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                // Coil loads place.avatar asynchronously and uses the house drawable as the
                // fallback painter when the model is null.
                Image(
                    painter = rememberAsyncImagePainter(place.avatar, fallback = painterResource(R.drawable.avatar_lc_house)),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp)
                )
            }

            // An empty alias falls back to the formatted address; an alias of only spaces is not
            // empty and is shown as it is. weight(1f) gives the text all the width left after the
            // chevron and avatar, and text beyond two lines ends in an ellipsis.
            Text(
                text = place.alias.ifEmpty { place.address.formattedAddress },
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Fixed 176dp white card for a period with no payments. The 74dp side padding narrows the centered
 * title and message to the middle of the card.
 */
@Composable
fun InvoicesEmptyView(modifier: Modifier) {
    Column(
        modifier = modifier
            .height(176.dp)
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.payments_history_empty_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 74.dp, end = 74.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Bold,
            style = TextStyle(textAlign = TextAlign.Center)
        )

        Text(
            text = stringResource(R.string.payments_history_empty_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 74.dp, top = 8.dp, end = 74.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal,
            style = TextStyle(textAlign = TextAlign.Center)
        )
    }
}

/**
 * Error card with the same 176dp height as the empty card. The message comes from
 * errorMessageFromException for the given throwable, and retry only calls onRetryClick.
 */
@Composable
fun InvoicesErrorView(
    modifier: Modifier,
    error: Throwable,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = modifier
            .height(176.dp)
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.payments_error_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = errorMessageFromException(error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )

        // A 24dp gap separates the button from the message. Because the column aligns children to
        // the start, the button sits at the left edge.
        PrimaryButton(
            onClick = onRetryClick,
            modifier = Modifier
                .padding(top = 24.dp)
                .height(36.dp),
            text = stringResource(R.string.generic_retry)
        )
    }
}

/**
 * Preview with no categories and both dates set to the current day, showing the layout with an
 * empty category list and a one-day period.
 */
@Preview
@Composable
fun AllPlacesPaymentsHistoryPreview() {
    AllPlacesPaymentsHistoryView(
        paymentCategories = listOf(),
        startDate = LocalDate.now(),
        endDate = LocalDate.now(),
        onStartDateSelected = {},
        onEndDateSelected = {},
        onTogglePlaceStateClick = {},
        onRetryPaymentsClick = {}
    )
}

/**
 * Built once when the file loads and shared by every call. The pattern pads day and month to two
 * digits before a four-digit year, so day 5 of month 3 starts with 05.03. withLocale sets
 * appLocale as the formatter's locale.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)
