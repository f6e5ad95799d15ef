/*
 * Renders the dashboard strip of place alerts and an optional maintenance notice from a loading
 * state and the current maintenance value. PlaceAlertsWidget checks the DataState and decides
 * whether to show one full-width card, a horizontally scrolling row of cards, a spinner or an
 * error card. PlaceAlertView, MaintenanceAlertView and AlertsError draw the individual white
 * cards. Alert taps and retry requests are passed back to the caller through the lambdas, and this
 * file holds no state of its own apart from the remembered scroll position.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

/**
 * Picks a layout from the two inputs. On success, a maintenance notice with no alerts shows only
 * the maintenance card. No maintenance with exactly one alert shows that alert at full width.
 * Every other success case uses a scrolling row: maintenance plus two alerts gives three cards,
 * and no maintenance with no alerts gives an empty row. On failure, the error card is shown alone
 * or after the maintenance card. If the state is none of the handled ones, nothing is drawn.
 */
@Composable
fun PlaceAlertsWidget(
    modifier: Modifier = Modifier,
    maintenance: Maintenance?,
    alertsState: DataState<List<PlaceAlert>>,
    onAlertClick: (PlaceAlert) -> Unit,
    onRetryClick: (Throwable) -> Unit
) {
    if (alertsState.isSuccess) {
        val alerts = alertsState.success
        if (maintenance != null && alerts.isEmpty()) {
            // The caller's modifier gets 16dp side padding, so a lone card lines up with the inset
            // of the scrolling row.
            MaintenanceAlertView(maintenance, modifier.padding(start = 16.dp, end = 16.dp))
        } else if (maintenance == null && alerts.size == 1) {
            val alert = alerts.first()
            PlaceAlertView(alert, onAlertClick, modifier.padding(start = 16.dp, end = 16.dp))
        } else {
            // IntrinsicSize.Max together with each card's fillMaxHeight stretches every card to
            // the height of the tallest one.
            Row(
                modifier = modifier
                    .horizontalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The maintenance card always comes first in the row, before any alerts.
                maintenance?.let {
                    MaintenanceAlertView(
                        maintenance,
                        modifier = Modifier
                            .width((LocalConfiguration.current.screenWidthDp * 0.84).dp)
                            .fillMaxHeight()
                            .padding(end = 8.dp)
                    )
                }
                // Each card is 0.84 of the screen width, so on a 400dp screen a card is 336dp
                // wide. Cards are separated by 8dp, and the last alert gets no end padding because
                // the row already pads 16dp.
                alerts.forEach {
                    PlaceAlertView(
                        it,
                        onAlertClick,
                        Modifier
                            .width((LocalConfiguration.current.screenWidthDp * 0.84).dp)
                            .fillMaxHeight()
                            .padding(end = if (it == alerts.last()) 0.dp else 8.dp)
                    )
                }
            }
        }
    } else if (alertsState.isUninitialized || alertsState.isLoading) {
        // A single spinner item is shown while the state is uninitialized or loading, and the
        // maintenance card is hidden until the load settles.
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            item {
                CircularProgressIndicator()
            }
        }
    } else if (alertsState.isFailed) {
        // The retry lambda closes over this throwable, so the caller learns which failure is being
        // retried.
        val e = alertsState.failed
        if (maintenance == null) {
            AlertsError(modifier.padding(start = 16.dp, end = 16.dp), e, { onRetryClick(e) })
        } else {
            // Uses the same sizing as the success row, so the maintenance card stays visible next
            // to the error.
            Row(
                modifier = modifier
                    .horizontalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                MaintenanceAlertView(
                    maintenance,
                    modifier = Modifier
                        .width((LocalConfiguration.current.screenWidthDp * 0.84).dp)
                        .fillMaxHeight()
                        .padding(end = 8.dp)
                )
                AlertsError(modifier, e, { onRetryClick(e) })
            }
        }
    }
}

/**
 * Draws one alert as a white card. The whole row is the tap target, so the underlined action text
 * is only a label and not a separate button.
 */
@Composable
private fun PlaceAlertView(
    alert: PlaceAlert,
    onAlertClick: (PlaceAlert) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(colorResource(id = R.color.white))
            .clickable { onAlertClick(alert) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is loaded asynchronously from alert.icon and cropped into a 36dp square.
        Image(
            painter = rememberAsyncImagePainter(alert.icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .size(36.dp),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the text column all the width left after the icon, so long titles wrap
        // instead of pushing past the card edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 18.dp, end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = alert.title,
                color = colorResource(id = R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                text = alert.description,
                color = colorResource(id = R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
            // When the alert has no buttonText, the label falls back to a string resource.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 18.dp),
                text = alert.buttonText ?: stringResource(id = R.string.invoices_electronic_invoice_activate),
                color = colorResource(id = R.color.text_highlighted),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                style = TextStyle(
                    textDecoration = TextDecoration.Underline
                )
            )
        }
    }
}

/**
 * Shows the message derived from the throwable. It is internal so other dashboard widgets in this
 * module can reuse it.
 */
@Composable
internal fun AlertsError(modifier: Modifier = Modifier, e: Throwable, onRetryClick: () -> Unit) {
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.white))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text is centered within its own bounds, while the column itself stays start-aligned.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = errorMessageFromException(e),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // API errors are not retryable, so no retry button is shown for them
        if (e.isApiException().not()) {
            // The button only invokes the callback. Reloading is left to the caller.
            PrimaryButton(
                onClick = onRetryClick,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp),
                text = stringResource(R.string.generic_retry)
            )
        }
    }
}

/**
 * Draws the maintenance notice with a fixed drawable icon, its title and description, and a 4dp
 * accent bar along the bottom edge.
 */
@Composable
fun MaintenanceAlertView(
    maintenance: Maintenance,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 28.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(R.drawable.ic_widget_maintenance),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, top = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = maintenance.title,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    text = maintenance.description,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // When the card is stretched to the row height, this spacer takes the extra space so the
        // accent bar stays at the bottom. When the card is not stretched, the spacer takes no
        // height.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(colorResource(id = R.color.maintenance_alert_accent))
        )
    }
}

/**
 * Preview of the maintenance card alone at a fixed 315dp width, using sample text.
 */
@Preview(device = Devices.PIXEL_4_XL, showBackground = true)
@Composable
@Stable
fun MaintenanceAlertPreview() {
    MaintenanceAlertView(
        Maintenance(
            feature = MaintenanceFeature.GENERAL,
            title = "Mentenanță în desfășurare",
            description = "Activitatea de mentenanță este programată între 23 Iulie, 23:00 - 24 Iulie, 04:00. Mulțumim pentru înțelegere.",
            type = MaintenanceType.WARNING
        ),
        Modifier.width(315.dp)
    )
}
