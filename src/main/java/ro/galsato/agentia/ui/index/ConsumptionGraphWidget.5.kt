package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.ui.invoices.history.DateView
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.views.DatePicker

// Date period picker: two date boxes in a row that open date pickers for the start and end dates.
@Composable
private fun GraphPeriodPicker(
    modifier: Modifier,
    startDate: LocalDate,
    endDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    onStartDateChange: (LocalDate) -> Unit,
    onEndDateChange: (LocalDate) -> Unit
) {
    // Each picker's visibility lives in remembered state here, so it survives recomposition and
    // only the matching onClose hides it again.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }
    // period picker
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp)
            .border(1.dp, ThemeColor.graphDivider),
        verticalAlignment = Alignment.Top
    ) {

        // Date selection
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    showStartDatePicker.value = true
                },
            contentAlignment = Alignment.Center
        ) {
            // The label shows the caller's startDate, so a pick appears only after the caller
            // feeds the new value back in.
            DateView(startDate.format(dateFormatter))
        }
        // One-dp vertical divider drawn between the two halves.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(ThemeColor.graphDivider)
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    showEndDatePicker.value = true
                },
            contentAlignment = Alignment.Center
        ) {
            DateView(endDate.format(dateFormatter))
        }
    }
    if (showStartDatePicker.value) {
        DatePicker(
            selectedValue = startDate,
            minValue = minDate,
            maxValue = maxDate,
            onValueChanged = {
                onStartDateChange(it)
                // keep the end month from falling before the new start month
                if (it.year > endDate.year || (it.year == endDate.year && it.month >= endDate.month)) {
                    // Any start in the end's month or later pulls the end to the same date, even
                    // if the old end was later in that month; both then equal the picked date.
                    onEndDateChange(it)
                }
            },
            onClose = { showStartDatePicker.value = false }
        )
    }
    if (showEndDatePicker.value) {
        DatePicker(
            selectedValue = endDate,
            minValue = minDate,
            maxValue = maxDate,
            onValueChanged = {
                // keep the start month from falling after the new end month
                if (it.year < startDate.year || (it.year == startDate.year && it.month <= startDate.month)) {
                    // Same-month check, not exact-date: an end date in the start's month (e.g.
                    // start 20.03, end 05.03) moves the start to the end date, so the start never
                    // lands after the end.
                    onStartDateChange(it)
                }
                onEndDateChange(it)
            },
            onClose = { showEndDatePicker.value = false }
        )
    }
}

/**
 * Built once for the whole file; the pattern is all digits, so appLocale only matters where a
 * locale affects digit formatting.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)
