/*
 * Renders a white contact card whose content follows a DataState of call-center info: a loader
 * while the data is uninitialized or loading, an error message with a retry button when the load
 * failed, and a header plus one tappable row per phone on success. ContactWidget only chooses the
 * branch. CallUsView lays out the header and passes each phone to PhoneItemView, which logs an
 * analytics event and opens a tel: URI when tapped. Retrying is left to the caller through
 * onRetryClick; nothing in this code reloads the state itself.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.models.Phone
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.success

@Composable
fun ContactWidget(
    modifier: Modifier = Modifier,
    callCenterInfoState: DataState<CallCenterInfo>,
    onRetryClick: () -> Unit
) {
    // The caller's modifier is applied only to this outer Box, so the branches below start from a
    // fresh Modifier and are not given the caller's padding or size a second time.
    Box(modifier = modifier
        .fillMaxWidth()
        .background(Color.White)) {
        // Uninitialized is handled like loading, so the card shows the spinner before the first
        // fetch has started. If none of the four checks below is true, the Box stays empty.
        if (callCenterInfoState.isUninitialized || callCenterInfoState.isLoading) {
            ContactLoader()
        } else if (callCenterInfoState.isFailed) {
            // The error and loading views both have a fixed height of 174dp, so the card keeps the
            // same size when it switches between them.
            ContactWidgetError(modifier = Modifier.fillMaxWidth(), onRetryClick = onRetryClick)
        } else if (callCenterInfoState.isSuccess) {
            // success is read only after isSuccess has been checked, so this branch can depend
            // on the data being present.
            CallUsView(modifier = Modifier.fillMaxWidth(), callCenterInfo = callCenterInfoState.success)
        }
    }
}

@Composable
fun CallUsView(modifier: Modifier, callCenterInfo: CallCenterInfo) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this text column all the width the phone icon leaves free, so a
            // long headline wraps instead of pushing the icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.contact_and_support_call_us_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                )
                Text(
                    text = callCenterInfo.headline,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                )
            }
            //Call now phone image
            Image(
                painter = painterResource(id = R.drawable.ic_widget_contact_phone),
                contentDescription = null,
                modifier = Modifier.padding(top = 16.dp, end = 16.dp)
            )
        }

        //Display phones
        callCenterInfo.phones.forEachIndexed { index, phone ->
            PhoneItemView(phone = phone, divider = index != callCenterInfo.phones.lastIndex)
        }

    }
}

/**
 * The caller sets divider to true for every phone except the last one. With three phones, the
 * first two get a divider line and the third gets none. With an empty list, no rows are drawn and
 * only the header is shown.
 */
@Composable
private fun PhoneItemView(phone: Phone, divider: Boolean) {

    // Both values are composition locals read during composition, and the click lambda below keeps
    // these instances.
    val analyticsService = LocalAnalyticsService.current
    val uriHandler = LocalUriHandler.current

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.white))
        .clickable {
            // The event is logged before the dialer URI is opened and does not include the number.
            analyticsService.logEvent("click_call_center")
            // The number is inserted after the tel: scheme exactly as received, without
            // formatting, and the platform handler receives it.
            uriHandler.openUri("tel:${phone.phone}")
        }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is centered vertically against the two lines of text, even though the row
            // itself aligns its children to the top.
            Image(
                painter = painterResource(id = R.drawable.ic_call),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = phone.description,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                )
                Text(
                    text = phone.phone,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                )
            }
        }
        // In a Box, the divider sits on top of the row's 20dp bottom padding and does not add
        // height, so a row with a divider is as tall as the last row without one.
        if (divider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.BottomCenter),
                color = colorResource(id = R.color.divider_secondary),
                thickness = 1.dp
            )
        }
    }
}

@Composable
private fun ContactWidgetError(modifier: Modifier = Modifier, onRetryClick: () -> Unit) {
    // Of the 174dp height, 32dp is vertical padding. The message and the button are centered in
    // the remaining space.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(174.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.contact_and_support_call_us_phones_error),
            modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 20.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // Tapping the button only calls onRetryClick. A new state has to come back through
        // callCenterInfoState before this view is replaced.
        PrimaryButton(
            onClick = onRetryClick,
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            text = stringResource(id = R.string.generic_retry),
        )
    }
}

@Composable
private fun ContactLoader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(174.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes the loader fill the height the column has left: 174dp minus the 16dp
        // padding at top and bottom leaves 142dp.
        Loader(
            Modifier
                .fillMaxWidth()
                .weight(1f))
    }
}
