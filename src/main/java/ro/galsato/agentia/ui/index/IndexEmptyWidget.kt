/*
 * Draws an empty-state card for one contract division, with a bold title and a description on the
 * left and a looping animation on the right. The title and the animation are both picked from the
 * division, so each division needs a string and a raw animation resource. The animation loads
 * asynchronously and plays forever once ready.
 */
package ro.galsato.agentia.ui.index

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.theme.lato

@Composable
fun IndexEmptyWidget(selectedDivision: ContractDivision) {
    // The padding before the background insets the white card from the edges (16dp sides, 20dp
    // top, none at the bottom), and the padding after it spaces the content inside the card; the
    // height stays fixed at 168dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(168.dp)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
            .background(colorResource(R.color.white))
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // Weight 1 lets the text take all the width left after the 60dp animation, and its 36dp
        // end padding keeps the text clear of it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp, end = 16.dp + 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The when must cover every ContractDivision value, so adding a division needs a
            // branch here and another for the animation below.
            val title = when (selectedDivision) {
                ContractDivision.GAS -> stringResource(R.string.index_gas)
                ContractDivision.ELECTRICITY -> stringResource(R.string.index_electricity)
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(R.string.index_empty_state_description),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
        }

        val lottieAnimation = when (selectedDivision) {
            ContractDivision.GAS -> R.raw.ic_widget_index_gas
            ContractDivision.ELECTRICITY -> R.raw.ic_widget_index_electricity
        }
        // The composition stays null until the raw resource is parsed, so nothing is drawn in the
        // 60dp box until then.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(lottieAnimation)
        )
        // IterateForever restarts the animation endlessly while the widget is shown.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(60.dp),
            iterations = LottieConstants.IterateForever,
        )
    }
}

/**
 * Shows the gas variant in the IDE preview only.
 */
@Preview
@Composable
private fun IndexEmptyWidgetPreview() {
        IndexEmptyWidget(ContractDivision.GAS)
}
