/*
 * Shows a dashboard card for electricity meter readings. It has a header with texts and a looping
 * animation, then three index values in a row, then a footer whose content depends on the
 * installation's reading-period flag. Inside the reading period, the footer shows a highlighted
 * deadline message and a primary button. Outside it, the footer shows a tappable underlined
 * message followed by the bold period text. Both footer variants call the same onSendIndexesClick
 * callback, so the caller owns navigation and the card holds no state of its own.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.ui.index.ElectricityTypeIndex
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.utils.orFalse

/**
 * All displayed values are read from indexData on each recomposition, and the only output is the
 * onSendIndexesClick callback.
 */
@Composable
fun DashboardMultipleElectricityIndexes(
    modifier: Modifier = Modifier,
    indexData: DashboardIndexInfoViewModel,
    onSendIndexesClick: () -> Unit,
) {
    // Padding is applied before and after background, so the first padding acts as an outer margin
    // around the white card and the second insets the content inside it.
    Column(
        modifier = modifier
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the text column to the start and the animation to the end of the
        // full-width row.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(R.string.index_electricity),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    color = ThemeColor.graphSelectionBg
                )
                // indexData.displayCode is substituted into the formatted string resource.
                Text(
                    text = stringResource(R.string.index_auto_read_code, indexData.displayCode),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    color = ThemeColor.graphSelectionBg,
                    modifier = Modifier.padding(top = 4.dp)
                )
                // This resource is used without format arguments, so it shows fixed text and no
                // date from indexData.
                Text(
                    text = stringResource(R.string.index_last_transmitted),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    modifier = Modifier.padding(top = 4.dp),
                    color = ThemeColor.graphSelectionBg
                )
            }

            // The composition is delegated state that loads asynchronously, and the animation
            // below renders nothing until it becomes available.
            val composition by
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_widget_index_electricity))

            // The animation repeats indefinitely at a fixed 60 dp square.
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier.size(60.dp)
            )
        }
        // SpaceBetween spreads the three index blocks so the first and last touch the row edges.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
        ) {
            // The active-energy slot is fed from lastIndex, while the two reactive slots use their
            // own dedicated fields.
            ElectricityTypeIndex(
                title = stringResource(R.string.index_electricity_type_active),
                index = indexData.lastIndex
            )
            ElectricityTypeIndex(
                title = stringResource(R.string.index_electricity_type_inductive_reactive),
                index = indexData.inductiveReactiveIndex
            )
            ElectricityTypeIndex(
                title = stringResource(R.string.index_electricity_type_capacitive_reactive),
                index = indexData.capacitiveReactiveIndex
            )
        }

        // The with scope makes isInReadingPeriod, formattedNextReadEndDate and period resolve
        // against indexData.installation.
        with(indexData.installation) {
            // The flag goes through orFalse before the branch is chosen, which selects between the
            // send-now layout and the next-period layout.
            if (isInReadingPeriod.orFalse()) {
                // orEmpty turns a null end date into an empty string, so the message is still
                // built, just without a date.
                val message = stringResource(
                    R.string.index_send_index_until,
                    formattedNextReadEndDate.orEmpty()
                )
                // BoldText takes both a normal and a highlight color, so parts of the message can
                // be styled differently.
                BoldText(
                    text = message,
                    color = colorResource(R.color.text_primary),
                    highlightColor = colorResource(R.color.text_highlighted),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                )

                // In this branch the primary button triggers the same callback as the underlined
                // link in the other branch.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    stringId = R.string.index_send_index_cta,
                    onClick = onSendIndexesClick,
                )
            } else {
                // This resource takes no arguments, and the period value is shown separately in
                // the Text below.
                val message = stringResource(
                    R.string.index_send_next_index_period_underlined
                )
                UnderlinedText(
                    text = message,
                    color = colorResource(R.color.text_primary),
                    highlightColor = colorResource(R.color.text_highlighted),
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onSendIndexesClick() },
                        ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )

                // period is read from the installation through the with scope and rendered bold
                // directly under the link text.
                Text(
                    modifier = Modifier.padding(top = 0.dp),
                    text = period,
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
            }
        }
    }
}
