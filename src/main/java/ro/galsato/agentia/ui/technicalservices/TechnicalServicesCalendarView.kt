/*
 * Draws a card with a weekly calendar of inspection time slots, based on a DataState of
 * AvailableScheduleDates. TechnicalServicesCalendarView shows one of three things for that state:
 * a loader, an error with a retry button, or the content. The content is HeaderView, with a title
 * and previous and next week buttons, above DaysView, which gives each day its own DayView column
 * of HoursInterval cards. No state is kept here. Week navigation, slot selection and retry are all
 * passed up through callbacks, so the caller must supply a new state before anything changes.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.AvailableScheduleDates
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleDatesException
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.TechnicalServiceScheduleDateViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.TechnicalServiceScheduleDayViewModel
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

@Composable
fun TechnicalServicesCalendarView(
    modifier: Modifier = Modifier,
    availableScheduleDates: DataState<AvailableScheduleDates>,
    onPreviousWeekClick: () -> Unit,
    onNextWeekClick: () -> Unit,
    onIntervalSelected: (TechnicalServiceScheduleDateViewModel) -> Unit,
    onRetryClick: (startDate: LocalDate, endDate: LocalDate) -> Unit
    ) {
    Card(
        modifier = modifier,
        backgroundColor = Color.White,
        elevation = 4.dp) {
        // Uninitialized shows the same loader as Loading. Both placeholder branches use a fixed
        // 284 dp height. If the state passes none of the three checks, the card is left empty.
        if (availableScheduleDates.isLoading || availableScheduleDates.isUninitialized) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(284.dp),
                contentAlignment = Alignment.Center
            ) {
                Loader()
            }
        } else if (availableScheduleDates.isFailed) {
            // The error is read before the Column is built, so the retry lambda below captures
            // this exact failure.
            val error = availableScheduleDates.failed
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(284.dp)
                    .padding(horizontal = 32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A failure with a null message shows a blank line above the retry button.
                Text(
                    text = error.message ?: "",
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center)
                PrimaryButton(
                    onClick = {
                        // Retrying needs the date range of the failed request
                        if (error is InspectionScheduleDatesException) {
                            // A retry asks for the same range that failed. For any other exception
                            // type, pressing the button does nothing.
                            onRetryClick(error.startDate, error.endDate)
                        }
                    },
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(id = R.string.generic_retry))
            }
        } else if (availableScheduleDates.isSuccess) {
            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // The header title comes from the success value and falls back to an empty string
                // if it is absent.
                HeaderView(
                    title = availableScheduleDates.successOrNull?.title ?: "",
                    onPreviousWeekClick,
                    onNextWeekClick)
                // The day-to-slots map is passed through unchanged; DaysView decides the column
                // layout.
                DaysView(
                    dates = availableScheduleDates.success.dates,
                    onIntervalSelected
                )
            }
        }
    }
}

@Composable
private fun HeaderView(
    title: String,
    onPreviousWeekClick: () -> Unit,
    onNextWeekClick: () -> Unit) {
    // The 52 dp row holds the two arrow buttons at its edges, with the title between them.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(52.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        // Shows the previous week; the 12 dp start inset mirrors the 12 dp end inset of the
        // next-week button.
        IconButton(onClick = onPreviousWeekClick,
            modifier = Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically),
            content = ComposableSingletonsTechnicalServicesCalendarView.`lambda-1`)

        // weight(1f) gives the title all the width the two icon buttons leave, and the text is
        // centred in it.
        Text(text = title,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp, end = 8.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center)

        IconButton(onClick = onNextWeekClick,
            modifier = Modifier
                .padding(end = 12.dp)
                .align(Alignment.CenterVertically),
            content = ComposableSingletonsTechnicalServicesCalendarView.`lambda-2`)
    }
}

@Composable
private fun DaysView(dates: Map<TechnicalServiceScheduleDayViewModel, List<TechnicalServiceScheduleDateViewModel>>, onIntervalSelected: (TechnicalServiceScheduleDateViewModel) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
        ) {
        // Each map entry becomes one column with weight 1f, so the columns share the width
        // equally, in the map's iteration order. For example, five days each get a fifth of the
        // width that remains after the 12 dp side paddings.
        dates.forEach {
            DayView(Modifier.weight(1f) , it.key, it.value, onIntervalSelected)
        }
    }
}

@Composable
private fun DayView(modifier: Modifier = Modifier, model: TechnicalServiceScheduleDayViewModel, list: List<TechnicalServiceScheduleDateViewModel>, onIntervalSelected: (TechnicalServiceScheduleDateViewModel) -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The day title is centred across the full column width, above the slot list.
        Text(
            text = model.title,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            color = colorResource(R.color.text_primary),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center)
        // Each slot card sits 16 dp below the one before it. An empty list shows only the day
        // title.
        list.forEach {
            HoursInterval(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 4.dp, top = 16.dp)
                    .clickable(enabled = it.canBeSelected && !it.scheduled,
                        onClick = {
                            onIntervalSelected(it)
                        }
                    ), it)
        }
    }
}

@Composable
private fun HoursInterval(modifier: Modifier = Modifier, model: TechnicalServiceScheduleDateViewModel) {
    // The border and the two colour resources are set once in the branches below, and every path
    // assigns both colours.
    val borderStroke: BorderStroke?
    val fontColorRes: Int
    val backgroundColorRes: Int

    // Only slots that are still free to pick, meaning selectable, unscheduled and not selected,
    // get the 1 dp outline.
    borderStroke =  if (!model.selected && model.canBeSelected && !model.scheduled) {
        BorderStroke(1.dp, colorResource(R.color.stroke_hours_interval))
    } else {
        null
    }

    // Scheduled is checked first and wins over the other flags. A slot that is scheduled and also
    // selected still gets the scheduled colours.
    if (model.scheduled) {
        fontColorRes = R.color.text_highlighted
        backgroundColorRes = R.color.bg_hours_interval_scheduled
    } else {
        // Unselectable slots show light text on a transparent background and no border, so they
        // look disabled.
        if (!model.canBeSelected) {
            fontColorRes = R.color.light
            backgroundColorRes = R.color.transparent

        } else {
            // A selected slot gets white text on the filled selected background. An unselected,
            // selectable slot keeps highlighted text on transparent and relies on its outline.
            if (model.selected) {
                fontColorRes = R.color.white
                backgroundColorRes = R.color.bg_hours_interval_selected
            } else {
                fontColorRes = R.color.text_highlighted
                backgroundColorRes = R.color.transparent
            }
        }
    }

    // With zero elevation, only the background colour and the optional border tell the slot states
    // apart.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        backgroundColor = colorResource(backgroundColorRes),
        elevation = 0.dp,
        border = borderStroke) {
        // model.slot is shown as it is, with no formatting, centred with 12 dp vertical padding.
        Text(
            text = model.slot,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            fontSize = 12.sp,
            color = colorResource(fontColorRes),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun TechnicalServicesCalendarPreview() {
    // Passing Uninitialized makes the preview render the loader branch, so it needs no schedule
    // data.
    TechnicalServicesCalendarView(
        availableScheduleDates = DataState.Uninitialized,
        onPreviousWeekClick = {},
        onNextWeekClick = {},
        onIntervalSelected = {},
        onRetryClick = { _, _-> })
}
