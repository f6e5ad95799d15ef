/*
 * Renders a white card inviting the user to request extra services: a bold title and description
 * sit beside a looping 60 dp animation, with an optional button below. The caller supplies the
 * description, the click callback and showAction. The widget keeps no state except the remembered
 * animation. Without the button, the bottom padding grows from 16 dp to 30 dp.
 */
package ro.galsato.agentia.ui.technicalservices.extra

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton

/**
 * Callers that omit text get the stock description, read from string resources during composition.
 * The click callback is wired only to the button, so it can fire only when showAction is true.
 */
@Composable
fun RequestExtraServicesWidget(
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.extra_services_description),
    onRequestExtraServicesClick: () -> Unit,
    showAction: Boolean
) {
    // End alignment pushes the button to the card's right edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = if (showAction) 16.dp else 30.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the text column all the width left after the fixed 60 dp animation.
            // Long descriptions therefore wrap instead of pushing the animation out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 8.dp, end = 18.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(id = R.string.extra_services_title),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = text,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal,
                )
            }
            // The composition loads asynchronously and is null until ready. Until then the slot
            // stays blank but still keeps its 60 dp size.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.ic_widget_air)
            )
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(60.dp),
                iterations = LottieConstants.IterateForever
            )
        }
        // With showAction false, no button is composed at all.
        if (showAction) {
            PrimaryButton(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 4.dp)
                    .height(36.dp),
                text = stringResource(id = R.string.extra_services_request),
                onClick = onRequestExtraServicesClick
            )
        }
    }

}
