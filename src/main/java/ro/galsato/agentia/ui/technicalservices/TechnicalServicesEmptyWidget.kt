/*
 * Draws the empty state as one white row, with two lines of text on the left and a looping
 * animation on the right. The row fills the width allowed by the caller's modifier. The text
 * column takes whatever width the fixed-size animation leaves, so long strings wrap rather than
 * push the animation off screen.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import ro.galsato.agentia.ui.theme.Lato

/**
 * Empty state of the technical services widget.
 * - Title: Lato Bold, 14sp, text_primary
 * - Body:  Lato Regular, 12sp, text_primary
 * - Animation: 60×60dp, Lottie, infinite loop, autoplay
 */
@Composable
fun TechnicalServicesEmptyWidget(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so any padding or size it adds sits outside
    // the white background and the inner padding. The bottom inset of 30dp is larger than the 16dp
    // used on the other sides.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 30.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weighted children are measured after the unweighted 60dp animation, so this column gets
        // the remaining width. The 18dp end padding keeps text clear of the animation, and the 8dp
        // top padding drops the title slightly below the animation's top edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 18.dp, top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.technical_services_empty_title),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontFamily = FontFamily.Lato,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(id = R.string.technical_services_empty_message),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 12.sp,
                fontFamily = FontFamily.Lato,
                fontWeight = FontWeight.Normal,
            )
        }
        // The composition loads from the raw resource and stays null until it is ready. Reading it
        // through the delegate makes this composable recompose once it arrives.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.ic_widget_services)
        )
        // Because the modifier fixes the size, the 60dp slot stays reserved even while the
        // composition is still null.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(60.dp),
            iterations = LottieConstants.IterateForever,
        )
    }
}
