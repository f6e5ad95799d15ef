/*
 * Renders a card summarizing a building's shared installation from a CommonInstallationViewModel,
 * plus a preview that builds one from sample data. The card shows only when the view model reports
 * valid dates; otherwise the composable emits nothing. Its content is a title, two date lines
 * beside a looping animation, the next-inspection line, and a button that opens an information
 * dialog. Whether the dialog is open is kept in local remembered state: the button sets it,
 * dismiss or OK clears it. The button also logs an analytics event through the service from
 * LocalAnalyticsService.
 */
package ro.galsato.agentia.ui.technicalservices.commonInstallation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import java.time.LocalDate

import ro.galsato.agentia.R
import ro.galsato.agentia.models.CommonInstallation
import ro.galsato.agentia.models.InspectionType
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton

/**
 * The caller's modifier is applied only to the outer Column, so it has no effect when the card is
 * hidden.
 */
@Composable
fun CommonInstallationWidget(
    modifier: Modifier = Modifier,
    commonInstallation: CommonInstallationViewModel
) {
    val service = LocalAnalyticsService.current
    // This is declared outside the hasValidDates check, so the flag survives while the card is
    // hidden. If the dialog was open when the card disappeared, it reappears when the card comes
    // back.
    var showCommonInstallationDetails by remember { mutableStateOf(false) }
    // When this is false nothing is laid out at all, so the widget takes no space, not even the
    // padding.
    if (commonInstallation.hasValidDates) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    top = 24.dp,
                    start = 16.dp,
                    end = 16.dp
                )
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives this column the width left after the fixed 60dp animation, so
                // long text wraps instead of pushing the animation out. align(Top) overrides the
                // Row's CenterVertically for this child only.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.Top),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.common_installation_title),
                        modifier = Modifier.fillMaxWidth().padding(
                            top = 24.dp,
                            end = 8.dp
                        ),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato
                    )
                    // The revision and inspection strings come ready-made from the view model and
                    // are shown exactly as given.
                    BoldText(
                        commonInstallation.lastRevisionDate,
                        modifier = Modifier.padding(
                            top = 8.dp
                        ),
                        color = colorResource(R.color.text_primary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    BoldText(
                        commonInstallation.lastInspectionDate,
                        modifier = Modifier.padding(
                            top = 8.dp
                        ),
                        color = colorResource(R.color.text_primary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                }
                // rememberLottieComposition loads the raw resource asynchronously. Until it
                // finishes, .value is null and the 60dp slot stays empty. IterateForever keeps the
                // animation looping for as long as the card is composed.
                LottieAnimation(
                    composition = rememberLottieComposition(
                        spec = LottieCompositionSpec.RawRes(R.raw.ic_widget_building)
                    ).value,
                    modifier = Modifier
                        .padding(
                            top = 16.dp
                        )
                        .size(60.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
            // nextInspection fills the format argument of the string resource. highlightColor is
            // passed alongside the normal text color.
            BoldText(
                stringResource(R.string.common_installation_next_revision, commonInstallation.nextInspection),
                modifier = Modifier.padding(
                    top = 24.dp,
                    start = 16.dp
                ),
                color = colorResource(R.color.text_primary),
                highlightColor = colorResource(R.color.text_inspection_schedule),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
            // The click handler sets the flag first and then logs the event. The dialog therefore
            // opens on the next recomposition regardless of what logEvent does. align(End) pins
            // the fixed 134x36dp button to the card's right edge.
            PrimaryOutlinedButton(
                onClick = {
                    showCommonInstallationDetails = true
                    service.logEvent("click_common_installation")
                },
                modifier = Modifier
                    .padding(
                        top = 24.dp,
                        end = 16.dp,
                        bottom = 24.dp
                    )
                    .height(36.dp)
                    .width(134.dp)
                    .align(Alignment.End),
                text = stringResource(R.string.common_installation_view_details),
                fontSize = 12.sp
            )
            // The dialog is composed inside the card, so it exists only while both the card and
            // the flag are shown.
            if (showCommonInstallationDetails) {
                // Dismissing outside and pressing OK both clear the same flag. These are the only
                // two ways the dialog closes.
                GenericDialog(
                    onDismissRequest = { showCommonInstallationDetails = false },
                    title = stringResource(id = R.string.common_installation_details_title),
                    message = stringResource(id = R.string.common_installation_details_description),
                    positiveButton = DialogButton(
                        text = stringResource(R.string.generic_ok)
                    ) {
                        showCommonInstallationDetails = false
                    }
                )
            }
        }
    }
}

/**
 * This is a design-time preview only. It feeds fixed sample data through the real view model, not
 * a fake.
 */
@Preview
@Composable
fun CommonInstallationWidgetPreview() {
    val context = LocalContext.current
    // All three dates are set to today, so the preview renders the same layout each day, with
    // different text.
    val installation =
        CommonInstallation(
            consumptionPlaceId = "",
            lastRevisionDate = LocalDate.now(),
            lastVerificationDate = LocalDate.now(),
            nextServiceDate = LocalDate.now(),
            nextServiceType = InspectionType.REVISION
        )
    // The view model takes a Context, here from LocalContext, alongside the model it formats.
    val viewModel = CommonInstallationViewModel(context, installation)
    CommonInstallationWidget(
        commonInstallation = viewModel
    )
}
