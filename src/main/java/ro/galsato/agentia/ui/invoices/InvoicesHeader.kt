/*
 * Draws the top header of the invoices screen: a background image with a place picker, an optional
 * maintenance alert and a balance area stacked over it. The image height depends on how many
 * consumption places exist, plus the status bar inset. The balance area is chosen from the
 * DataState: a shimmer while loading or uninitialized, an error view with retry, or the balance
 * widget. Callbacks are handed straight to the child views.
 */
package ro.galsato.agentia.ui.invoices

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
import ro.galsato.agentia.R
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.dashboard.MaintenanceAlertView
import ro.galsato.agentia.ui.views.HeaderWidgetShimmer
import ro.galsato.agentia.ui.views.PlacesPickerButton
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.success

@Composable
fun InvoicesHeader(
    consumptionPlacesState: ConsumptionPlacesState,
    balanceState: DataState<BalanceViewModel>,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onPayDivisionClick: (InvoiceDivision) -> Unit,
    onContactClick: () -> Unit,
    onRetryClick: (Throwable) -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
) {
    // Reads the top status-bar inset in pixels and converts it to dp with the current density, so
    // it can be added to the dp heights below.
    val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
    // Several places get a taller background, presumably to fit the picker. With a 24dp inset, two
    // or more places give 248dp and zero or one place gives 180dp.
    val headerHeight =
        (if (consumptionPlacesState.places.size > 1) 224.dp else 156.dp) + statusBarHeight

    // The Column is declared after the Image, so it draws on top of it. animateContentSize
    // animates changes such as the alert appearing or the shimmer being replaced by the widget.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The image height is fixed to headerHeight, so a taller Column can run below the
        // background's bottom edge.
        Image(
            painter = painterResource(R.drawable.bg_main_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight),
            contentScale = ContentScale.FillWidth
        )

        // The status-bar padding is applied after the 56dp top padding, so content starts 56dp
        // plus the inset below the screen top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PlacesPickerButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                    ),
                consumptionPlacesState = consumptionPlacesState,
                onClick = onChangePlaceClick
            )

            // Shows the alert only when a maintenance value is present; when it is null, the
            // balance area moves up.
            maintenance?.let {
                MaintenanceAlertView(
                    maintenance,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp,
                    )
                )
            }

            val balance = balanceState
            // Loading and uninitialized both fall to the shimmer branch; a state that is neither
            // failed nor success shows nothing here.
            if (!balance.isLoading && !balance.isUninitialized) {
                if (balance.isFailed) {
                    // The error view gets the failure's Throwable along with onRetryClick.
                    BalanceErrorView(balance.failed, onRetryClick)
                } else if (balance.isSuccess) {
                    BalanceWidget(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 20.dp,
                                end = 16.dp,
                            ),
                        balance = balance.success,
                        onSeeOtherPlacesUnpaidInvoicesDetailsClick = onChangePlaceClick,
                        onPayAllClick = onPayAllClick,
                        onPayDivisionClick = onPayDivisionClick,
                        onSeeRestrictedPaymentInfoClick = onSeeRestrictedPaymentInfoClick,
                        onContactClick = onContactClick
                    )
                }
            } else {
                // Fixed 150dp placeholder.
                HeaderWidgetShimmer(
                    Modifier
                        .padding(
                            start = 16.dp,
                            top = 20.dp,
                            end = 16.dp,
                        )
                        .fillMaxWidth()
                        .height(150.dp)
                )
            }
        }
    }
}
