/*
 * Wraps the platform DatePicker widget in a Compose dialog. The widget's change listener writes
 * each pick into a remembered selected state, which starts at date. The OK button reads that
 * state, so tapping OK without touching the calendar returns date itself. Bounds are converted to
 * epoch milliseconds at the start of that day in the device's zone before they are set on the
 * widget.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import java.time.LocalDate
import java.time.ZoneId

/**
 * A calendar in a dialog, opened on [date] and limited to [minDate]..[maxDate] when given. OK
 * hands the chosen day to [onDateSelected] and closes; Cancel and a tap outside only close.
 */
@Composable
fun DatePicker(
    date: LocalDate,
    minDate: LocalDate? = null,
    maxDate: LocalDate? = null,
    onDateSelected: (LocalDate) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // remember has no key, so a new date argument while the dialog is open does not change
    // selected.
    var selected by remember { mutableStateOf(date) }
    Dialog(onDismissRequest = onDismissRequest) {
        Surface {
            Column {
                // factory runs only when the widget is created and there is no update block, so
                // the bounds and the starting day are set just once.
                AndroidView(
                    factory = { context ->
                        android.widget.DatePicker(context).apply {
                            // For example, a minDate becomes midnight of that day in the system
                            // zone, expressed in epoch milliseconds, the unit the widget's bounds
                            // take.
                            minDate?.let { this.minDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
                            maxDate?.let { this.maxDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
                            // The platform picker counts months from 0.
                            init(date.year, date.monthValue - 1, date.dayOfMonth) { _, year, month, day ->
                                selected = LocalDate.of(year, month + 1, day)
                            }
                        }
                    },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Cancel calls only onDismissRequest, so whatever day was picked is dropped.
                    TextButton(onClick = onDismissRequest, content = DatePickerLambdas.`lambda-1`)
                    // OK reports selected before it dismisses, so the caller receives the date
                    // before the dialog is closed.
                    TextButton(
                        onClick = {
                            onDateSelected(selected)
                            onDismissRequest()
                        },
                        content = DatePickerLambdas.`lambda-2`,
                    )
                }
            }
        }
    }
}
