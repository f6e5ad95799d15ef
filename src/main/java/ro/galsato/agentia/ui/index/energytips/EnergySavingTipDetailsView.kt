/*
 * Renders a tip as a white panel with a centered handle bar, a bold title and one bulleted row per
 * description string. EnergySavingTipDetailsView builds the panel and passes each description to
 * EnergySavingTipInfoView, which draws a gradient dot beside the text. A null tip yields only a 1
 * dp tall empty box. The two previews render the null case and a single bullet row.
 */
package ro.galsato.agentia.ui.index.energytips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.EnergySavingTip
import ro.galsato.agentia.ui.theme.lato

@Composable
fun EnergySavingTipDetailsView(tip: EnergySavingTip?) {

    // With no tip, a 1 dp tall empty box takes the panel's place instead of nothing at all.
    if (tip == null) {
        Box(modifier = Modifier.height(1.dp))
    } else {
        // Background comes before padding in the chain, so the white fill, rounded only at the top
        // corners, also covers the side padding and the 76 dp bottom space.
        Column(
            modifier = Modifier
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
                .padding(start = 20.dp, end = 20.dp, bottom = 76.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // RoundedCornerShape(50) means 50 percent corners, so the 90 by 4 dp bar gets fully
            // rounded ends; align overrides the column's Start alignment for this child only.
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .width(90.dp)
                    .height(4.dp)
                    .background(
                        colorResource(R.color.bottom_sheet_handle),
                        RoundedCornerShape(50)
                    )
                    .align(Alignment.CenterHorizontally)
            )

            // Its 42 dp top padding is measured below the handle, which itself sits 12 dp below
            // the panel's top edge.
            Text(
                text = tip.title,
                modifier = Modifier.padding(top = 42.dp, bottom = 8.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )

            // Each description gets 24 dp of space above it, and an empty list leaves only the
            // handle and the title.
            tip.descriptions.forEach { info ->
                EnergySavingTipInfoView(
                    modifier = Modifier.padding(top = 24.dp),
                    info = info
                )
            }
        }
    }
}

@Composable
fun EnergySavingTipInfoView(modifier: Modifier = Modifier, info: String) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns children to the top, so the 5 dp offset moves the 10 dp dot down toward
        // the middle of the first text line.
        Box(
            modifier = Modifier
                .padding(top = 5.dp)
                .size(10.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(R.color.gradient_start),
                            colorResource(R.color.gradient_end)
                        )
                    ),
                    shape = CircleShape
                ),
        )

        // The 8 dp start padding separates the text from the dot, and longer text wraps within the
        // row's remaining width.
        Text(
            text = info,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }
}

@Preview
@Composable
fun EnergySavingTipDetailsPreview() {
    // Passing null previews only the 1 dp placeholder box.
    EnergySavingTipDetailsView(null)
}

@Preview
@Composable
fun EnergySavingTipInfoPreview() {
    // The row draws no background of its own, so the preview supplies a white one.
    EnergySavingTipInfoView(
        modifier = Modifier.background(colorResource(R.color.white)),
        info = "Evită să oprești centrala termică. În acest mod, locuința se va răci, iar ulterior, consumul de energie va fi mai mare pentru a o reîncălzi."
    )
}
