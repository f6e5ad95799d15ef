/*
 * Draws the dashboard's top header: a background image sized by how many consumption places exist,
 * with a place picker, place alerts and a balance summary stacked over it. Every piece of data
 * arrives as a parameter and every user action goes back up through a callback, so the header
 * keeps no state of its own. The picker is wrapped in a Balloon tooltip that shows only when the
 * caller asks for it and more than one place exists. On dismissal the callback gets true for a tap
 * on the tooltip and false for a tap outside it.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.skydoves.balloon.compose.Balloon

import ro.galsato.agentia.R
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.ui.views.PlacesPickerButton
import ro.galsato.agentia.ui.views.tooltipBuilder
import ro.galsato.agentia.utils.DataState

@Composable
fun DashboardHeader(
    consumptionPlacesState: ConsumptionPlacesState,
    balanceState: DataState<BalanceViewModel>,
    alertsState: DataState<List<PlaceAlert>>,
    shouldShowTooltip: Boolean,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onPlaceAlertClick: (PlaceAlert) -> Unit,
    onPayAllClick: () -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onRetryBalanceClick: (Throwable) -> Unit,
    onRetryAlertsClick: (Throwable) -> Unit,
    onSeeNegativeBalanceInfoClick: () -> Unit,
    onTooltipDismissed: (Boolean) -> Unit
) {
    // Reads the status bar's top inset in pixels and converts it to dp, so the background image
    // can also cover the area behind the status bar.
    val statusBarHeight =
        with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
    // Sets the background height, not counting the status bar: 224 dp when there are two or more
    // places, which leaves room for the picker, and 156 dp otherwise.
    val height =
        if (consumptionPlacesState.places.size > 1) (208+16).dp else (140+16).dp
    // animateContentSize animates the change when the height switches between the two values as
    // the number of places changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_main_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(height + statusBarHeight),
            contentScale = ContentScale.FillWidth
        )
        // The content starts 56 dp plus the status bar inset below the top, so it sits over the
        // image and not under the status bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Balloon(
                builder = tooltipBuilder(
                    onTooltipClick = { onTooltipDismissed(true) },
                    onTooltipOutsideClick = { onTooltipDismissed(false) }
                ),
                modifier = Modifier,
                balloonContent = ComposableSingletonsDashboardHeaderKt.`lambda-1`
            ) { balloonWindow ->
                val density = LocalDensity.current
                // showAlignBottom is called during composition, so it runs again on every
                // recomposition of this lambda while both conditions hold.
                if (shouldShowTooltip) {
                    if (consumptionPlacesState.places.size > 1) {
                        // The negative yOff, 10 dp converted to pixels, moves the balloon 10 dp up
                        // toward the picker button.
                        balloonWindow.showAlignBottom(
                            xOff = 0,
                            yOff = -with(density) { 10.dp.toPx() }.toInt()
                        )
                    }
                }
                PlacesPickerButton(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    consumptionPlacesState = consumptionPlacesState,
                    onClick = onChangePlaceClick
                )
            }

            PlaceAlertsWidget(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                maintenance = maintenance,
                alertsState = alertsState,
                onAlertClick = onPlaceAlertClick,
                onRetryClick = onRetryAlertsClick
            )
            // Other places of the active place's client
            val activePlace = consumptionPlacesState.activePlace
            // With places A and B of client 1 and C of client 2, and A active, this gives [B]. If
            // no place is active, it keeps the places whose clientId is null.
            val clientPlaces = consumptionPlacesState.places
                .filter { it.clientId == activePlace?.clientId }
                .filter { it.id != activePlace?.id }
            // The flag is true only when a sibling place has unpaidInvoicesAlert set exactly to
            // true, so a null value counts as false. The details action uses onChangePlaceClick,
            // so it leads to the place picker.
            DashboardBalanceWidget(
                balanceState = balanceState,
                hasUnpaidInvoicesFromOtherPlaces = clientPlaces.any { it.unpaidInvoicesAlert == true },
                onSeeOtherPlacesUnpaidInvoicesDetailsClick = onChangePlaceClick,
                onPayAllClick = onPayAllClick,
                onInvoicesHistoryClick = onInvoicesHistoryClick,
                onRetryClick = onRetryBalanceClick,
                onSeeNegativeBalanceInfoClick = onSeeNegativeBalanceInfoClick
            )
        }
    }
}
