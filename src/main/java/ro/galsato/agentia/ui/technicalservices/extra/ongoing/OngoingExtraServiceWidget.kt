/*
 * Renders the on-screen parts of an ongoing extra services list: a section header, one white card
 * per service, and an error card that can offer a retry. The item card reads its text, status,
 * optional date and time, and actions from an OngoingExtraServiceItemViewModel. It forwards action
 * taps unchanged through onActionClick. The error card derives its message from the Throwable and
 * shows a retry button only for errors that are not API exceptions.
 */
package ro.galsato.agentia.ui.technicalservices.extra.ongoing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServiceStatus
import ro.galsato.agentia.ui.technicalservices.inspection.TechnicalServiceActionsView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException

@Composable
fun OngoingExtraServiceHeader(modifier: Modifier = Modifier) {
    // Padding is start 24, top 24, end 16, bottom 0, so the header sits flush above the first
    // card, whose own 12dp top margin provides the gap.
    Text(
        text = stringResource(R.string.ongoing_extra_services_header),
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp, 24.dp, 16.dp, 0.dp),
        color = colorResource(R.color.text_primary),
        fontFamily = FontFamily.lato,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun OngoingExtraServiceItemView(
    modifier: Modifier = Modifier,
    service: OngoingExtraServiceItemViewModel,
    onActionClick: (TechnicalServiceAction) -> Unit
) {
    // Modifier order matters here. The first padding (start 16, top 12, end 16, bottom 0) is
    // applied before background, so it stays outside the white area as a margin between cards. The
    // second 16dp padding comes after background and insets the content inside the white card.
    // Swapping them would paint the margin white.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp, 12.dp, 16.dp)
            .background(colorResource(R.color.white))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = service.title,
            color = colorResource(R.color.text_primary),
            fontFamily = FontFamily.lato,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the label all leftover row width, pushing the bold value to the
            // right edge; the same pattern is used in the date and time rows.
            Text(
                text = stringResource(R.string.ongoing_extra_service_status),
                modifier = Modifier.weight(1.0f),
                color = colorResource(R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            // The shown text comes from requestStatus while its color is chosen from the separate
            // status enum, so the two fields are expected to describe the same state.
            Text(
                text = service.requestStatus,
                color = when (service.status) {
                    // INITIATED and PROCESSING share the alert color, PLANNED and CONFIRMED share
                    // the schedule color, and NOT_PLANNED has its own; any other status falls back
                    // to the primary text color.
                    TechnicalServiceStatus.INITIATED -> colorResource(R.color.text_alert)
                    TechnicalServiceStatus.PROCESSING -> colorResource(R.color.text_alert)
                    TechnicalServiceStatus.NOT_PLANNED -> colorResource(R.color.text_inspection_unplanned)
                    TechnicalServiceStatus.PLANNED -> colorResource(R.color.text_inspection_schedule)
                    TechnicalServiceStatus.CONFIRMED -> colorResource(R.color.text_inspection_schedule)
                    else -> colorResource(R.color.text_primary)
                },
                fontFamily = FontFamily.lato,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // When formattedDate is null the whole row, including its 8dp top padding, is omitted;
        // inside the block it is the non-null date string.
        service.formattedDate?.let {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.ongoing_extra_service_date),
                    modifier = Modifier.weight(1.0f),
                    color = colorResource(R.color.text_primary),
                    fontFamily = FontFamily.lato,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
                Text(
                    text = it,
                    color = colorResource(R.color.text_primary),
                    fontFamily = FontFamily.lato,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // Same rule as the date row: a null time drops the row entirely, so a card can show status
        // only.
        service.time?.let {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.ongoing_extra_service_time),
                    modifier = Modifier.weight(1.0f),
                    color = colorResource(R.color.text_primary),
                    fontFamily = FontFamily.lato,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
                Text(
                    text = it,
                    color = colorResource(R.color.text_primary),
                    fontFamily = FontFamily.lato,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // Skipping the actions view for an empty list also avoids an empty 12dp gap at the bottom
        // of the card.
        if (service.actions.isNotEmpty()) {
            TechnicalServiceActionsView(
                Modifier.padding(top = 12.dp).fillMaxWidth(),
                service.actions,
                onActionClick
            )
        }
    }
}

@Composable
fun OngoingExtraServicesError(
    modifier: Modifier = Modifier,
    error: Throwable,
    onRetryClick: () -> Unit
) {
    // defaultMinSize comes before the paddings, so the 128dp minimum includes the outer margin.
    // With Arrangement.Center, a short message is vertically centered in that space.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 128.dp)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // fontFamily is null here, so the text uses the default family rather than lato like the
        // other texts in this file.
        Text(
            text = errorMessageFromException(error),
            color = colorResource(R.color.text_primary),
            fontFamily = null,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        // For API exceptions only the message is shown. Any other Throwable also gets a retry
        // button that calls onRetryClick.
        if (!error.isApiException()) {
            PrimaryButton(
                onRetryClick,
                modifier = Modifier.padding(top = 16.dp).height(36.dp),
                text = stringResource(R.string.generic_retry)
            )
        }
    }
}
