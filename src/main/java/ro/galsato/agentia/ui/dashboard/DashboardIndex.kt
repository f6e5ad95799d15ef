/*
 * Renders the dashboard card for one contract division's meter index, choosing what to draw from
 * the loading state of a DashboardIndexInfoViewModel. DashboardIndex does the routing:
 * uninitialized and loading show a shimmer placeholder, success shows a single-installation or
 * multiple-installations card, and failure shows one of two error cards. The cards share one
 * layout: a title picked by division and text on the left, and a looping Lottie icon on the right
 * picked by the same division. No state is kept here, and every click goes to the callbacks the
 * caller passes in, so sending and reloading happen outside these composables.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import java.time.LocalDate
import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.models.IndexData
import ro.galsato.agentia.models.Installation
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.IconWidgetShimmer
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.orFalse

/**
 * Picks one card from indexState. The when has no subject, so its branches are tested in order,
 * and a state that matches none of them draws nothing. Any card that can start sending an index
 * gets onSendIndex, and onRetryClick can only be reached from the generic error card.
 */
@Composable
fun DashboardIndex(
    division: ContractDivision,
    indexState: DataState<DashboardIndexInfoViewModel?>,
    onSendIndex: () -> Unit,
    onRetryClick: (Throwable) -> Unit
) {
    when {
        // Uninitialized and Loading draw the same 150 dp shimmer with the same padding, so the
        // card keeps its place until data arrives. If the cards' padding changes, keep these two
        // modifiers matching it.
        indexState == DataState.Uninitialized -> IconWidgetShimmer(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .fillMaxWidth()
                .height(150.dp)
        )

        indexState == DataState.Loading -> {
            IconWidgetShimmer(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(150.dp)
            )
        }

        indexState is DataState.Success -> {
            // A Success whose data is null returns from the composable and draws nothing, not even
            // the shimmer.
            val data = indexState.data ?: return

            when {
                // The single-installation layout is used only when there is exactly one
                // installation and the division does not have multiple meters. Zero installations,
                // two or more, or a multi-meter division all fall through to
                // MultipleInstallationsIndexView. For example, installations.size == 1 with
                // divisionHasMultipleMeters true still goes to the multiple view.
                data.installations.size == 1 && !data.divisionHasMultipleMeters -> {
                    when {
                        // An electricity division on a b2b account goes to
                        // DashboardMultipleElectricityIndexes even with one installation, and it
                        // is given no modifier. Gas, or electricity without b2bAccount, uses
                        // IndexView.
                        data.division == ContractDivision.ELECTRICITY && data.b2bAccount -> DashboardMultipleElectricityIndexes(
                            indexData = data,
                            onSendIndexesClick = onSendIndex)
                        else -> {
                            // The horizontal and top padding passed here is applied outside
                            // IndexView's white background.
                            IndexView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                                model = data,
                                onSendIndexClick = onSendIndex)
                        }
                    }

                }
                else -> {
                    MultipleInstallationsIndexView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        model = data,
                        onSendIndexClick = onSendIndex)
                }
            }
        }

        indexState is DataState.Failed -> run {
            val throwable = indexState.throwable
            // A DashboardIndexException with its multipleInstallations flag set is shown as a
            // prompt to send indexes, with no retry. Any other throwable, including a
            // DashboardIndexException with the flag unset, goes to IndexError.
            if (throwable is DashboardIndexException && throwable.multipleInstallations) {
                MultipleInstallationsError(
                    division = division,
                    onSendIndexClick = onSendIndex
                )
            } else {
                // IndexError gets the throwable to build its message. Its retry lambda instead
                // hands onRetryClick the value of indexState.failed, which is read when the button
                // is clicked, not during composition.
                IndexError(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    e = throwable,
                    division = division,
                    onRetryClick = { onRetryClick(indexState.failed) }
                )
            }
        }
    }
}

/**
 * Single-installation card. The top row holds the title, the auto read code, the last sent index
 * and a looping icon. Below it comes either a send button during the reading period, or a
 * clickable link plus the next period outside it. model.installation supplies the reading flags
 * and dates, and both the button and the link call onSendIndexClick.
 */
@Composable
private fun IndexView(
    modifier: Modifier = Modifier,
    model: DashboardIndexInfoViewModel,
    onSendIndexClick: () -> Unit
) {
    // The white background comes after the caller's modifier, so the caller's padding lies outside
    // the white area. The bottom padding of 24 dp that follows the background adds space inside
    // it.
    Column(
        modifier = modifier
            .background(color = colorResource(id = R.color.white))
            .padding(bottom = 24.dp)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take whatever width the fixed 60 dp icon leaves, so
            // long text wraps inside the column and the icon keeps its size.
            Column(modifier = Modifier.weight(1f)) {
                // This when is an expression over ContractDivision with no else branch, so the
                // compiler requires a branch for every entry. Adding a division will not compile
                // until each such when in this file handles it.
                val title = when (model.division) {
                    ContractDivision.GAS -> stringResource(R.string.index_gas)
                    ContractDivision.ELECTRICITY -> stringResource(R.string.index_electricity)
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, end = 8.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                // model.displayCode fills the placeholder of index_auto_read_code.
                Text(
                    text = stringResource(id = R.string.index_auto_read_code, model.displayCode),
                    modifier = Modifier.padding(top = 4.dp),
                    color = ThemeColor.graphSelectionBg,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Left
                )

                // When hideIndex is set, the last index and its label are left out entirely, and
                // the column holds only the title and the code.
                if (!model.installation.hideIndex) {
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            text = model.lastIndex,
                            modifier = Modifier
                                .padding(top = 8.dp),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = FontFamily.lato
                        )

                        // align(Alignment.Bottom) overrides the row's Top alignment for this label
                        // only, so it sits at the foot of the larger 24 sp index value, lifted by
                        // its 4 dp bottom padding.
                        Text(
                            text = stringResource(id = R.string.index_last_sent),
                            modifier = Modifier
                                .align(Alignment.Bottom)
                                .padding(start = 6.dp, bottom = 4.dp),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                    }
                }
            }
            // rememberLottieComposition keeps the loaded composition across recompositions for the
            // same spec. The delegated value may be null while loading, and LottieAnimation
            // accepts null, so the icon space stays empty until the animation is ready.
            val lottieComposition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(
                    resId = when (model.division) {
                        ContractDivision.GAS -> R.raw.ic_widget_index_gas
                        ContractDivision.ELECTRICITY -> R.raw.ic_widget_index_electricity
                    }
                )
            )

            // iterations = Int.MAX_VALUE makes the icon loop for as long as the card is on screen.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                iterations = Int.MAX_VALUE
            )
        }
        // isInReadingPeriod decides the whole bottom section. Inside the period the user gets a
        // deadline sentence and a primary send button; outside it, only an underlined link and the
        // period text.
        if (model.installation.isInReadingPeriod) {
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                // When formattedNextReadEndDate is null, the placeholder in index_send_index_until
                // gets an empty string, so the sentence is shown without a date.
                BoldText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(
                        id = R.string.index_send_index_until,
                        model.installation.formattedNextReadEndDate ?: ""
                    ),
                    color = colorResource(id = R.color.text_primary),
                    highlightColor = colorResource(id = R.color.text_highlighted),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                PrimaryButton(
                    modifier = Modifier.padding(start = 8.dp, end = 16.dp).height(36.dp),
                    text = stringResource(id = R.string.index_send),
                    onClick = { onSendIndexClick() },
                    fontSize = 12.sp)
            }
        } else {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)) {
                val text = stringResource(id = R.string.index_send_next_index_period_underlined)

                // The link is clickable with indication set to null, so a tap shows no ripple. The
                // MutableInteractionSource is remembered so the same instance survives
                // recompositions. A tap still calls onSendIndexClick even though the reading
                // period has not started.
                UnderlinedText(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSendIndexClick() }
                    ),
                    text = text,
                    color = colorResource(id = R.color.text_primary),
                    highlightColor = colorResource(id = R.color.text_highlighted),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                // installation.period is shown as given, in bold, under the link.
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = model.installation.period,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
            }
        }
    }
}

/**
 * Card for the multiple-installations case. It has the same title and icon as IndexView but shows
 * no auto read code or last index, only a message that depends on whether model.installation is in
 * its reading period. The reading flag and end date both come from model.installation alone.
 */
@Composable
private fun MultipleInstallationsIndexView(
    modifier: Modifier = Modifier,
    model: DashboardIndexInfoViewModel,
    onSendIndexClick: () -> Unit

) {
    val installation = model.installation
    Column(
        modifier = modifier
            .background(color = colorResource(id = R.color.white))
            .padding(bottom = 24.dp)
    ) {
        // Unlike IndexView, this row aligns to Top, so the icon stays level with the title while
        // the message beneath it runs to several lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                val title = when (model.division) {
                    ContractDivision.GAS -> stringResource(R.string.index_gas)
                    ContractDivision.ELECTRICITY -> stringResource(R.string.index_electricity)
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, end = 8.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                // The same orFalse() check chooses both the message here and the widget below.
                // Keep the two conditions identical, or a reading-period message could be drawn as
                // a link, or the other way round.
                val message = if (installation.isInReadingPeriod.orFalse()) {
                    stringResource(R.string.dashboard_multiple_installations_in_reading_period)
                } else {
                    stringResource(R.string.dashboard_multiple_installations_before_reading_period)
                }
                // During the reading period the message is plain text, and sending goes through
                // the button further down. Outside it, the message itself becomes the underlined
                // link that calls onSendIndexClick.
                if (installation.isInReadingPeriod.orFalse()) {
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 24.dp, end = 16.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                } else {
                    UnderlinedText(
                        text = message,
                        modifier = Modifier
                            .padding(top = 24.dp, end = 16.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onSendIndexClick() }
                            ), color = colorResource(id = R.color.text_primary),
                        highlightColor = colorResource(id = R.color.text_highlighted),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                }
            }
            val lottieComposition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(
                    resId = when (model.division) {
                        ContractDivision.GAS -> R.raw.ic_widget_index_gas
                        ContractDivision.ELECTRICITY -> R.raw.ic_widget_index_electricity
                    }
                )
            )

            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                iterations = Int.MAX_VALUE
            )
        }
        // The bottom section follows IndexView with two differences. The flag goes through
        // orFalse(), and outside the reading period the period text sits under a plain label that
        // is not clickable, while the message above serves as the link.
        if (installation.isInReadingPeriod.orFalse()) {
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null formattedNextReadEndDate fills the placeholder with an empty string, as
                // in IndexView.
                BoldText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.index_send_index_until, installation.formattedNextReadEndDate ?: ""),
                    color = colorResource(id = R.color.text_primary),
                    highlightColor = colorResource(id = R.color.text_highlighted),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                PrimaryButton(
                    modifier = Modifier.padding(start = 8.dp, end = 16.dp).height(36.dp),
                    text = stringResource(id = R.string.index_send),
                    onClick = { onSendIndexClick() },
                    fontSize = 12.sp)
            }
        } else {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)) {
                Text(
                    text = stringResource(id = R.string.index_send_next_index_period),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = installation.period,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
            }
        }
    }
}

/**
 * Generic error card. It shows the title and icon by division and the text from
 * errorMessageFromException(e), and adds a retry button only when e.isApiException() is false. So
 * API errors show their message without retry, while any other throwable also offers retry through
 * onRetryClick.
 */
@Composable
private fun IndexError(
    modifier: Modifier = Modifier,
    e: Throwable,
    division: ContractDivision,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = modifier
            .background(color = colorResource(id = R.color.white))
            .padding(bottom = 24.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Unlike the success cards, this column takes its title from the division parameter,
            // because no model is available after a failure.
            Column(modifier = Modifier.weight(1f)) {
                val title = when (division) {
                    ContractDivision.GAS -> stringResource(R.string.index_gas)
                    ContractDivision.ELECTRICITY -> stringResource(R.string.index_electricity)
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, end = 16.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                Text(
                    text = errorMessageFromException(e),
                    modifier = Modifier.padding(top = 24.dp, end = 16.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            val lottieComposition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(
                    resId = when (division) {
                        ContractDivision.GAS -> R.raw.ic_widget_index_gas
                        ContractDivision.ELECTRICITY -> R.raw.ic_widget_index_electricity
                    }
                )
            )

            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                iterations = Int.MAX_VALUE
            )
        }
        if (!e.isApiException()) {
            PrimaryButton(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp).height(36.dp),
                text = stringResource(id = R.string.generic_retry),
                onClick = onRetryClick
            )
        }
    }
}

/**
 * Error card for a failure caused by multiple installations. It always shows the in-reading-period
 * message as an underlined link that calls onSendIndexClick, with no retry and no button. Its
 * Column applies only the caller's modifier, and DashboardIndex passes none, so the card has no
 * white background or outer padding when used there.
 */
@Composable
private fun MultipleInstallationsError(
    modifier: Modifier = Modifier,
    division: ContractDivision,
    onSendIndexClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                val title = when (division) {
                    ContractDivision.GAS -> stringResource(R.string.index_gas)
                    ContractDivision.ELECTRICITY -> stringResource(R.string.index_electricity)
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, end = 16.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                // bottom = 24.dp on the link gives this card its bottom spacing, which the other
                // cards put on their outer Column.
                UnderlinedText(
                    text = stringResource(R.string.dashboard_multiple_installations_in_reading_period),
                    modifier = Modifier
                        .padding(top = 24.dp, end = 16.dp, bottom = 24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onSendIndexClick() }
                        ), color = colorResource(id = R.color.text_primary),
                    highlightColor = colorResource(id = R.color.text_highlighted),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
            // The icon is chosen by division in the same way as in the other cards, and loops just
            // as long.
            val lottieComposition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(
                    resId = when (division) {
                        ContractDivision.GAS -> R.raw.ic_widget_index_gas
                        ContractDivision.ELECTRICITY -> R.raw.ic_widget_index_electricity
                    }
                )
            )

            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                iterations = Int.MAX_VALUE
            )
        }
    }
}

/**
 * Previews the full entry point with a Success state, so it goes through the same routing as the
 * app. Which card appears depends on the flags DashboardIndexInfoViewModel derives from these
 * inputs. The two trailing positional false values fill the last two Installation parameters in
 * declaration order.
 */
@Composable
@Preview
private fun DashboardIndexPreview() {
    val division = ContractDivision.GAS
    // The preview dates are relative to the current day: the next read start date is 2 days ago and the
    // next read end date is 10 days ahead. The rendered period therefore shifts from day to day.
    DashboardIndex(
        division = ContractDivision.GAS, indexState = DataState.Success(
        DashboardIndexInfoViewModel(
            IndexData(
                consumptionPlaceId = "4324",
                clientId = "123",
                division = division,
                installation = Installation(
                    id = "12",
                    lastIndex = 12432,
                    inductiveReactiveIndex = 123213,
                    capacitiveReactiveIndex = 12321,
                    autoReadCode = "4324",
                    nextReadStartDate = LocalDate.now().minusDays(2),
                    nextReadEndDate = LocalDate.now().plusDays(10),
                    false,
                    false
                )
            ),
            listOf(
                DivisionInstallation(
                    id = 123,
                    autoReadCode = "1234",
                    pod = "asdj",
                    division = division,
                    accountClass = "KA",
                    distributor = "",
                    meterIds = listOf()
                )
            )
        )
    ),
        {}, {})
}

/**
 * Draws IndexView directly, skipping DashboardIndex's routing, with the same sample data as the
 * other previews. The modifier adds a white background outside the card's own white area.
 */
@Composable
@Preview
fun IndexPreview() {
    val division = ContractDivision.GAS
    IndexView(
        model = DashboardIndexInfoViewModel(
            IndexData(
                consumptionPlaceId = "4324",
                clientId = "123",
                division = division,
                installation = Installation(
                    id = "12",
                    lastIndex = 12432,
                    inductiveReactiveIndex = 123213,
                    capacitiveReactiveIndex = 12321,
                    autoReadCode = "4324",
                    nextReadStartDate = LocalDate.now().minusDays(2),
                    nextReadEndDate = LocalDate.now().plusDays(10),
                    false,
                    false
                )
            ),
            listOf(
                DivisionInstallation(
                    id = 123,
                    autoReadCode = "1234",
                    pod = "asdj",
                    division = division,
                    accountClass = "KA",
                    distributor = "",
                    meterIds = listOf()
                )
            )
        ),
        onSendIndexClick = {},
        modifier = Modifier.background(Color.White)
    )
}

/**
 * Passes the same sample data straight to MultipleInstallationsIndexView, so this layout is
 * previewed whatever card DashboardIndex would pick for that data.
 */
@Composable
@Preview
fun MultipleInstallationsIndexPreview() {
    val division = ContractDivision.GAS
    MultipleInstallationsIndexView(
        model = DashboardIndexInfoViewModel(
            IndexData(
                consumptionPlaceId = "4324",
                clientId = "123",
                division = division,
                installation = Installation(
                    id = "12",
                    lastIndex = 12432,
                    inductiveReactiveIndex = 123213,
                    capacitiveReactiveIndex = 12321,
                    autoReadCode = "4324",
                    nextReadStartDate = LocalDate.now().minusDays(2),
                    nextReadEndDate = LocalDate.now().plusDays(10),
                    false,
                    false
                )
            ),
            listOf(
                DivisionInstallation(
                    id = 123,
                    autoReadCode = "1234",
                    pod = "asdj",
                    division = division,
                    accountClass = "KA",
                    distributor = "",
                    meterIds = listOf()
                )
            )
        ),
        onSendIndexClick = {},
        modifier = Modifier.background(Color.White)
    )
}

/**
 * A plain Throwable with a message feeds errorMessageFromException. Whether the retry button
 * appears depends on what isApiException reports for it.
 */
@Composable
@Preview
private fun IndexErrorPreview() {
    IndexError(
        e = Throwable(message = "abcd"),
        modifier = Modifier.background(Color.White),
        division = ContractDivision.GAS,
        onRetryClick = {}
    )
}

/**
 * The white background is passed in through the modifier, because MultipleInstallationsError does
 * not draw one itself.
 */
@Composable
@Preview
fun MultipleInstallationsErrorPreview() {
    MultipleInstallationsError(
        division = ContractDivision.GAS,
        modifier = Modifier.background(Color.White),
        onSendIndexClick = {}
    )
}
