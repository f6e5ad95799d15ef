/*
 * Draws a white, bordered bar with a period filter label and two tappable dates, start and end,
 * split by a thin divider. The caller passes both dates as ready-made strings and handles each tap
 * through its own callback. The view keeps no state and only forwards the clicks.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton

@Composable
internal fun HistoryPeriodPickerView(
    modifier: Modifier,
    startDate: String,
    endDate: String,
    onStartDatePickerClick: () -> Unit,
    onEndDatePickerClick: () -> Unit
) {
    // The background is applied before the border, so the divider-coloured border is drawn over
    // the white fill. Children are top-aligned unless they override it.
    Row(
        modifier = modifier
            .background(colorResource(R.color.white))
            .border(1.dp, colorResource(R.color.divider)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // CenterVertically overrides the Row's Top alignment. The label gets only start padding
        // because a spacer follows it.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp),
            text = stringResource(R.string.invoices_history_period_filter),
            color = colorResource(R.color.text_secondary),
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
        )

        // Four spacers share the free width, each with weight 1. With 200dp left over, each gets
        // 50dp.
        Spacer(modifier = Modifier.weight(1f))

        // Tapping anywhere on the start date calls onStartDatePickerClick.
        BaseButton(
            onClick = onStartDatePickerClick
        ) {

            DateView(
                text = startDate
            )
        }

        // This spacer and the next keep the divider an equal distance from both dates.
        Spacer(modifier = Modifier.weight(1f))

        // Vertical divider between the two dates
        Box(
            modifier = Modifier
                .height(36.dp)
                .width(1.dp)
                .background(colorResource(R.color.divider))
        )

        // Mirrors the spacer before the divider.
        Spacer(modifier = Modifier.weight(1f))

        BaseButton(
            onClick = onEndDatePickerClick
        ) {

            DateView(
                text = endDate
            )
        }

        // The last spacer stops the end date from sitting against the bar's right edge.
        Spacer(modifier = Modifier.weight(1f))
    }
}
