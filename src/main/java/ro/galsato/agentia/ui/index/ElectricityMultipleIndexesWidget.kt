/*
 * Draws a white card for one electricity installation. The card has a header with a title, a
 * display code and an endlessly looping animation, then a row of three index values, then a
 * footer. The footer is chosen from the installation's reading-period flag and
 * indexData.indexSent. Both footer buttons only call onSendToMultipleIndexesClick with the same
 * four values, so what happens next is left to the caller. ElectricityTypeIndex draws each of the
 * three value columns and splits its title over two lines.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.PrimaryButton

@Composable
fun ElectricityMultipleIndexesWidget(modifier: Modifier = Modifier, indexData: IndexInfoViewModel, onSendToMultipleIndexesClick: (consumptionPlaceId : String, clientId: String, contractId: String, meterId: String?) -> Unit) {
    // Padding applied before background sits outside the white area and acts as a margin: 16dp at
    // the sides, 12dp on top and none at the bottom. Padding applied after background spaces the
    // content inside the white area.
    val modifierWidget = modifier
        .padding(start = 16.dp, top = 12.dp, end = 16.dp)
        .fillMaxWidth()
        .background(colorResource(R.color.white))
        .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 20.dp)

    Column(
        modifier = modifierWidget,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the text column at the left edge and pushes the animation to the
        // right edge.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                Text(
                    text = stringResource(R.string.index_electricity),
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp, color = ThemeColor.graphSelectionBg
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(
                        R.string.index_auto_read_code,
                        indexData.displayCode
                    ),
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp, color = ThemeColor.graphSelectionBg
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(R.string.index_last_transmitted),
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp, color = ThemeColor.graphSelectionBg
                )
            }
            // The composition is loaded through a delegate and is null until the raw resource is
            // ready. Until then nothing is drawn, but the 60dp size is still reserved.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_widget_index_electricity))
            LottieAnimation(
                composition,
                modifier = Modifier.size(60.dp),
                iterations = LottieConstants.IterateForever
            )
        }

        // The three columns are spread by SpaceBetween, so the first sits at the left edge, the
        // last at the right edge, and the middle one is centred in the gap between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The active value is shown through toString as it is. Only the two reactive values
            // have a fallback.
            ElectricityTypeIndex(
                title = stringResource(R.string.index_electricity_type_active),
                index = indexData.lastIndex.toString()
            )
            // A null reactive value becomes "-", so the column still appears and the three-column
            // layout keeps its shape.
            ElectricityTypeIndex(
                title = stringResource(R.string.index_electricity_type_inductive_reactive),
                index = indexData.inductiveReactiveIndex?.toString() ?: "-"
            )
            ElectricityTypeIndex(
                title = stringResource(R.string.index_electricity_type_capacitive_reactive),
                index = indexData.capacitiveReactiveIndex?.toString() ?: "-"
            )
        }

        // run makes the installation the receiver, so isInReadingPeriod,
        // formattedNextReadEndDate and period below are read from it. Everything else is read from
        // indexData explicitly.
        indexData.installation.run {
            // There are three outcomes: inside the period and already sent, inside the period and
            // not yet sent, or outside the period.
            if (isInReadingPeriod) {
                // After a send inside the period, the card shows a modify message with a small
                // text button next to it instead of the full-width primary button.
                if (indexData.indexSent) {
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives the message all the width the button leaves free, so
                        // the message wraps while the button keeps its natural size. A null end
                        // date fills the placeholder with empty text.
                        BoldText(
                            text = stringResource(R.string.index_b2b_save_you_can_modify, formattedNextReadEndDate ?: ""),
                            modifier = Modifier.weight(1f),
                            colorResource(R.color.text_primary),
                            colorResource(R.color.text_highlighted),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                        // Bottom alignment puts the button level with the last line of a wrapped
                        // message. Zero content padding removes the button's default inner spacing
                        // so it lines up with the text. The callback arguments match the primary
                        // button's, including installation.id passed in the contractId slot.
                        TextButton(
                            modifier = Modifier.align(Alignment.Bottom),
                            contentPadding = PaddingValues(0.dp),
                            onClick = {
                                onSendToMultipleIndexesClick(
                                    indexData.consumptionPlaceId,
                                    indexData.clientId,
                                    indexData.installation.id,
                                    indexData.selectedMeterId
                                )
                            },
                            content = ComposableSingletonsElectricityMultipleIndexesWidget.`lambda-1`
                        )
                    }

                } else {
                    // The deadline message is full width here because no button shares its row.
                    // The primary button follows below it.
                    BoldText(
                        text = stringResource(R.string.index_send_index_until, formattedNextReadEndDate ?: ""),
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth(),
                        colorResource(R.color.text_primary),
                        colorResource(R.color.text_highlighted),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    // Calls the same callback with the same arguments as the text button in the
                    // already-sent case. installation.id is passed as contractId, and the meter id
                    // may be null.
                    PrimaryButton(
                        stringId = R.string.index_send_index_cta,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        onClick = {
                            onSendToMultipleIndexesClick(
                                indexData.consumptionPlaceId,
                                indexData.clientId,
                                indexData.installation.id,
                                indexData.selectedMeterId
                            )
                        }
                    )
                }
            } else {
                // Outside the reading period no action is offered. Only this label and the period
                // value are shown.
                Text(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.index_next_sending_period),
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp, color = colorResource(R.color.text_primary)
                )
                // period is read from the installation, because run makes the installation the
                // receiver. The bold weight sets the value apart from the label above it.
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = period,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp, color = colorResource(R.color.text_primary)
                )
            }
        }
    }

}

/**
 * Draws one value column: two small title lines above the value, which is shown in a larger,
 * heavier font.
 */
@Composable
fun ElectricityTypeIndex(modifier: Modifier = Modifier, title: String, index: String) {
    // The title is shown on two lines, split at its last space
    val whiteSpaceIndex = title.lastIndexOf(' ')
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the text before the last space, so "a b c" gives "a b". The title must contain at
        // least one space: with none, lastIndexOf returns -1 and substring(0, -1) throws.
        Text(
            text = title.substring(0, whiteSpaceIndex),
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp, color = ThemeColor.graphSelectionBg
        )
        // Shows the text after the last space, so "a b c" gives "c". A title that ends in a space
        // leaves this line empty.
        Text(
            text = title.subSequence(whiteSpaceIndex + 1, title.length).toString(),
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp, color = ThemeColor.graphSelectionBg
        )
        // The value is set 4dp below the title in the Black weight at 16sp. It is shown exactly as
        // passed in, including "-" for a missing reactive value.
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = index,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Black,
            fontSize = 16.sp, color = ThemeColor.graphSelectionBg
        )
    }
}
