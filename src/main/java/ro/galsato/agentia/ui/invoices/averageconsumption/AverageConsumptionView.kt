/*
 * Draws a white, rounded-top panel with a small pill bar, a title and a description, then fills
 * the rest according to a DataState of consumption rows grouped by installation.
 * AverageConsumptionView is the entry point. It picks one of three bodies:
 * AverageConsumptionLoadingView, AverageConsumptionEmptyView/AverageConsumptionErrorView, or a
 * table built from AverageConsumptionItemHeader and AverageConsumptionItemView rows. The empty and
 * error views emit their children straight into the caller's Column, so they depend on that parent
 * to stack them vertically. Retry clicks pass from the error view back up through onRetryClick,
 * carrying the AverageConsumptionException that caused the failure.
 */
package ro.galsato.agentia.ui.invoices.averageconsumption

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.AverageConsumption
import ro.galsato.agentia.models.AverageConsumptionComparison
import ro.galsato.agentia.ui.invoices.history.AverageConsumptionException
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState

/**
 * The state maps a group key to its list of rows. The key alone becomes the group header text; the
 * installationId field inside each AverageConsumption is not read here. onRetryClick is only ever
 * invoked with an AverageConsumptionException taken from a Failed state.
 */
@Composable
fun AverageConsumptionView(
    averageConsumptionState: DataState<Map<String, List<AverageConsumption>>>,
    onRetryClick: (AverageConsumptionException) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            )
            .fillMaxSize(),
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        // A 90x4dp bar. RoundedCornerShape(percent = 50) on a 4dp height gives a 2dp radius, so
        // both ends are fully round.
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(4.dp)
                .background(
                    color = colorResource(id = R.color.bottom_sheet_handle),
                    shape = RoundedCornerShape(percent = 50),
                )
                .align(Alignment.CenterHorizontally)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = stringResource(id = R.string.invoices_average_consumption_title),
            color = colorResource(id = R.color.text_primary),
            fontSize = 24.sp,
            fontFamily = FontFamily.Lato,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp, end = 48.dp, top = 8.dp),
            text = stringResource(id = R.string.invoices_average_consumption_description),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily.Lato,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )

        when (averageConsumptionState) {
            // Uninitialized and Loading share the loading body, so the spinner shows before the
            // first fetch starts as well as during it.
            DataState.Uninitialized,
            DataState.Loading,
            -> AverageConsumptionLoadingView()
            is DataState.Success -> {
                // Only a map with no keys counts as empty. A map such as {"1" to emptyList()} goes
                // down the table path and shows the column headings and one group header with no
                // rows beneath it.
                if (averageConsumptionState.data.isEmpty()) {
                    AverageConsumptionEmptyView()
                } else {
                    // Column widths mirror AverageConsumptionItemView: a weighted period column,
                    // then roughly 96dp for the previous value, then the current value.
                    // defaultMinSize is only a lower bound, so a longer localized heading can
                    // widen its column past the 96dp used by the rows.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 36.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 16.dp),
                            text = stringResource(id = R.string.invoices_average_consumption_period),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Lato,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            modifier = Modifier
                                .defaultMinSize(minWidth = 96.dp),
                            text = stringResource(id = R.string.invoices_average_consumption_previous),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Lato,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            modifier = Modifier
                                .defaultMinSize(minWidth = 96.dp)
                                .padding(start = 16.dp),
                            text = stringResource(id = R.string.invoices_average_consumption_current),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Lato,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    Divider(
                        color = colorResource(id = R.color.divider_secondary),
                    )

                    // The 72dp bottom content padding leaves empty scroll space after the last
                    // row. It matches the trailing Spacer in AverageConsumptionEmptyView.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(bottom = 72.dp)
                    ) {
                        // Groups appear in the map's own iteration order. Each group adds one
                        // header item followed by one item per consumption. For two groups of 3
                        // and 2 rows, that makes 2 + 5 = 7 lazy items.
                        averageConsumptionState.data.forEach { (id, consumptions) ->
                            item {
                                AverageConsumptionItemHeader(
                                    installationId = id,
                                )
                            }

                            // With key = null, items are identified by their position in the list.
                            // Any remembered state inside a row therefore follows the index, not
                            // the consumption. contentType is the AverageConsumption at that
                            // index.
                            items(
                                count = consumptions.size,
                                key = null,
                                contentType = { consumptions[it] },
                                itemContent = {
                                    AverageConsumptionItemView(
                                        consumption = consumptions[it],
                                    )

                                    if (consumptions.size - 1 != it) {
                                        // Dividers separate rows only within one group. For a list
                                        // of size 3, indices 0 and 1 get a divider and index 2
                                        // does not, so the next group's header sits directly under
                                        // the last row.
                                        Divider(
                                            color = colorResource(id = R.color.divider_secondary),
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
            is DataState.Failed -> {
                // The throwable is read once into a local so the retry lambda captures that exact
                // instance.
                val error = averageConsumptionState.throwable
                AverageConsumptionErrorView(
                    error = error,
                    onRetryClick = {
                        if (error is AverageConsumptionException) {
                            // Retry is forwarded only when the failure is an
                            // AverageConsumptionException. For any other throwable the button
                            // still appears, as long as it is not an API exception, but pressing
                            // it does nothing here.
                            onRetryClick(error)
                        }
                    },
                )
            }
        }
    }
}

/**
 * Centers the shared Loader 48dp below the description text, at the top of the free space rather
 * than in its middle.
 */
@Composable
fun AverageConsumptionLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 48.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Loader()
    }
}

/**
 * Emits an illustration, a message and a spacer without a wrapping Column, so their vertical order
 * comes from the caller's layout.
 */
@Composable
fun AverageConsumptionEmptyView() {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Image(
            modifier = Modifier.padding(top = 48.dp),
            painter = painterResource(R.drawable.illustration_empty_compare),
            contentDescription = null,
        )
    }

    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 48.dp, end = 48.dp, top = 8.dp),
        text = stringResource(id = R.string.invoices_average_consumption_empty),
        color = colorResource(id = R.color.text_primary),
        fontSize = 14.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )

    // This 72dp spacer gives the empty state the same bottom gap as the list's content padding.
    Spacer(modifier = Modifier.height(72.dp))
}

/**
 * Uses the same illustration and text layout as the empty view, but the message comes from
 * errorMessageFromException and an optional retry button follows it. Like the empty view, it
 * relies on the caller's Column to stack its children.
 */
@Composable
fun AverageConsumptionErrorView(
    error: Throwable,
    onRetryClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Image(
            modifier = Modifier.padding(top = 48.dp),
            painter = painterResource(R.drawable.illustration_empty_compare),
            contentDescription = null,
        )
    }

    // The text shown is whatever errorMessageFromException returns for this throwable, so wording
    // for new error types belongs there, not here.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 48.dp, end = 48.dp, top = 8.dp),
        text = errorMessageFromException(error),
        color = colorResource(id = R.color.text_primary),
        fontSize = 14.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )

    // The retry button is left out whenever isApiException() is true for the error, so those
    // failures show only the message.
    if (!error.isApiException()) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The button is centered by the surrounding Box and fixed at 36dp tall. onRetryClick
            // goes in unchanged, so what a click does is decided entirely by the caller.
            PrimaryButton(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                    .height(36.dp),
                text = stringResource(id = R.string.generic_retry),
                onClick = onRetryClick,
            )
        }
    }
}

/**
 * Shows the group key through a formatted string resource whose single argument is installationId.
 * The caller's modifier comes first in the chain, so it wraps the shaded background and the
 * 24dp/12dp padding. No width is set here, so the shaded area spans only the text plus padding
 * unless the caller passes a width; the list passes none.
 */
@Composable
@VisibleForTesting
internal fun AverageConsumptionItemHeader(
    modifier: Modifier = Modifier,
    installationId: String,
) {
    Box(
        modifier = modifier
            .background(color = colorResource(id = R.color.bg_secondary))
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(
                id = R.string.invoices_average_consumption_header,
                installationId,
            ),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Lato,
        )
    }
}

/**
 * Shows one row: the period in the flexible column, then the previous value, then an optional
 * trend arrow with the current value inside a fixed 96dp slot.
 */
@Composable
@VisibleForTesting
internal fun AverageConsumptionItemView(
    consumption: AverageConsumption,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.white))
            .padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            text = consumption.period,
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            fontFamily = FontFamily.Lato,
            fontWeight = FontWeight.Bold,
        )

        // A null or empty previous value is shown as "-". The fixed 96dp width keeps this column
        // aligned across rows of differing text length.
        Text(
            modifier = Modifier
                .width(96.dp),
            text = if (!consumption.previousConsumption.isNullOrEmpty()) {
                consumption.previousConsumption
            } else {
                "-"
            },
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily.Lato,
            fontWeight = FontWeight.Normal,
        )

        Row(
            modifier = Modifier
                .width(96.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow appears only when the comparison is not EQUAL and a current value exists.
            // HIGHER picks the up icon, and every other non-EQUAL value picks the down icon.
            if (consumption.comparison != AverageConsumptionComparison.EQUAL &&
                consumption.currentConsumption.isNullOrEmpty().not()
            ) {
                val architectureDrawableId = when (consumption.comparison) {
                    AverageConsumptionComparison.HIGHER -> R.drawable.ic_consumption_up
                    else -> R.drawable.ic_consumption_down
                }

                // The icon takes 16dp in total, with its 4dp end padding drawn inside that size.
                Image(
                    modifier = Modifier
                        .size(16.dp)
                        .padding(end = 4.dp),
                    painter = painterResource(architectureDrawableId),
                    contentDescription = null,
                )
            }

            // Uses the same condition as the arrow above. With no arrow, a 16dp start padding
            // stands in for the 16dp icon, so the text starts at the same x offset in every row.
            Text(
                modifier = Modifier
                    .padding(
                        start = if (consumption.comparison != AverageConsumptionComparison.EQUAL &&
                            consumption.currentConsumption.isNullOrEmpty().not()
                        ) 0.dp else 16.dp, // align if no arrow icon
                    ),
                text = if (!consumption.currentConsumption.isNullOrEmpty()) {
                    consumption.currentConsumption
                } else {
                    "-"
                },
                color = when (consumption.comparison) {
                    // The color depends only on the comparison, not on whether a current value
                    // exists. A HIGHER or LOWER row with a null current value still colors its "-"
                    // placeholder.
                    AverageConsumptionComparison.HIGHER ->
                        colorResource(id = R.color.average_consumption_comparison_higher)
                    AverageConsumptionComparison.LOWER ->
                        colorResource(id = R.color.average_consumption_comparison_lower)
                    else -> colorResource(id = R.color.text_primary)
                },
                fontSize = 14.sp,
                fontFamily = FontFamily.Lato,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * Success with an empty map takes the empty branch and shows the illustration and the empty-state
 * message under the title.
 */
@Preview
@Composable
fun AverageConsumptionEmptyPreview() {
    AverageConsumptionView(
        averageConsumptionState = DataState.Success(emptyMap()),
        onRetryClick = {},
    )
}

/**
 * Renders the loader alone, without the panel, title or description around it.
 */
@Preview
@Composable
fun AverageConsumptionLoadingPreview() {
    AverageConsumptionLoadingView()
}

/**
 * Calls the error view directly. Whether the retry button appears depends on what isApiException()
 * returns for this AverageConsumptionException.
 */
@Preview
@Composable
fun AverageConsumptionErrorPreview() {
    AverageConsumptionErrorView(
        error = AverageConsumptionException("1234", RuntimeException("abcd")),
        onRetryClick = {},
    )
}

/**
 * One group, headed by the key "432423". Rows 1 and 2 are LOWER with a down arrow. Row 3 is EQUAL
 * with a null current value, giving no arrow, "-" and the 16dp offset. Row 4 is HIGHER with an up
 * arrow. Row 5 has a null previous value, giving "-" in the middle column. Dividers follow rows 1
 * to 4.
 */
@Preview
@Composable
fun AverageConsumptionPreview() {
    AverageConsumptionView(
        averageConsumptionState = DataState.Success(
            mapOf(
                "432423" to listOf(
                    AverageConsumption(
                        period = "15 dec 2021 - 15 ian 2022",
                        currentConsumption = "27.1 kWh",
                        previousConsumption = "28.0 kWh",
                        comparison = AverageConsumptionComparison.LOWER,
                        installationId = "223123123",
                    ),
                    AverageConsumption(
                        period = "15 ian 2022 - 15 feb 2022",
                        currentConsumption = "28.1 kWh",
                        previousConsumption = "29.0 kWh",
                        comparison = AverageConsumptionComparison.LOWER,
                        installationId = "223123123",
                    ),
                    AverageConsumption(
                        period = "15 ian 2022 - 15 feb 2022",
                        currentConsumption = null,
                        previousConsumption = "29.0 kWh",
                        comparison = AverageConsumptionComparison.EQUAL,
                        installationId = "223123123",
                    ),
                    AverageConsumption(
                        period = "15 ian 2022 - 15 feb 2022",
                        currentConsumption = "4328.1 kWh",
                        previousConsumption = "3229.0 kWh",
                        comparison = AverageConsumptionComparison.HIGHER,
                        installationId = "223123123",
                    ),
                    AverageConsumption(
                        period = "15 ian 2022 - 15 feb 2022",
                        currentConsumption = "2.1 kWh",
                        previousConsumption = null,
                        comparison = AverageConsumptionComparison.EQUAL,
                        installationId = "223123123",
                    ),
                )
            )
        ),
        onRetryClick = {},
    )
}
