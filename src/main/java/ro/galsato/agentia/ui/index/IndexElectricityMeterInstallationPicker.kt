/*
 * Shows a full-width modal dialog for choosing one meter from the meter installations of a
 * division. A header shows the currently selected auto-read code and meter id, with a close icon
 * on the right. Below a divider, a height-capped scrolling list shows each installation's display
 * code and its meter ids, and every meter id is its own tappable row. The composable keeps no
 * state of its own: a selection only reports the installation and meter id through the callback,
 * and both dismissal paths call onCloseClick, so the caller decides when the dialog goes away.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * selectedAutoReadCode and selectedMeterId are only shown in the header and do not mark any list
 * entry; the selection callback does not close the dialog, so the caller must hide it if needed.
 */
@Composable
fun IndexElectricityMeterInstallationPicker(
    modifier: Modifier = Modifier,
    selectedAutoReadCode: String,
    selectedMeterId: String,
    division: DivisionViewModel,
    onSelectMeterInstallationClick: (MeterInstallationViewModel, String) -> Unit,
    onCloseClick: () -> Unit
) {
    // Turning off the platform default width lets the content span the window, so the 32dp padding
    // below sets the side margins instead of the platform width.
    Dialog(
        onDismissRequest = onCloseClick,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The caller's modifier comes first, and padding comes before background, so the 32dp
        // margin stays outside the white panel rather than being painted white.
        Column(modifier = modifier
            .fillMaxWidth()
            .padding(32.dp)
            .background(colorResource(id = R.color.white))) {

            // SpaceBetween keeps the text column on the left and pushes the close icon to the
            // right edge.
            Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // The same format resource is used for each list item, so the header code and
                    // the row codes read alike.
                    Text(
                        text = stringResource(id = R.string.index_auto_read_code, selectedAutoReadCode),
                        color = colorResource(id = R.color.text_secondary),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Left
                    )

                    Text(
                        text = selectedMeterId,
                        modifier = Modifier.padding(top = 2.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Left
                    )
                }

                // The 12dp padding is applied before clickable, so it sits outside the tappable
                // area; a tap calls the same onCloseClick as an outside tap or back press.
                Image(
                    painter = painterResource(id = R.drawable.ic_widget_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable { onCloseClick() }
                )
            }

            // Separates the current selection in the header from the selectable list.
            Divider(color = colorResource(id = R.color.divider_secondary))

            // The list wraps its content up to 264dp and scrolls beyond that, so a short list
            // gives a shorter dialog.
            LazyColumn(modifier = Modifier.heightIn(max = 264.dp)) {
                // No keys are given, so items are identified by position; an empty
                // meterInstallations leaves nothing under the divider.
                items(division.meterInstallations) { meterInstallation ->
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)) {

                        Text(
                            text = stringResource(id = R.string.index_auto_read_code, meterInstallation.displayCode),
                            color = colorResource(id = R.color.text_secondary),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Left
                        )

                        // The LazyColumn gives rows unbounded height, and IntrinsicSize.Min gives
                        // this row a bounded height equal to its content, so the bar's
                        // fillMaxHeight can match the meter column.
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                            .padding(top = 8.dp, start = 8.dp)) {
                            // A 1dp-wide bar whose gradient, given no start or end points, runs
                            // across the bar's bounds, so on this tall, thin bar it reads as a
                            // top-to-bottom fade.
                            Box(modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight()
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            colorResource(id = R.color.gradient_start),
                                            colorResource(id = R.color.gradient_end)
                                        )
                                    )
                                ))

                            // weight(1f) gives the meter column all of the width left after the
                            // bar and its 14dp gap.
                            Column(modifier = Modifier
                                .weight(1f)
                                .padding(start = 14.dp)) {
                                // Only rows before the last get 26dp bottom spacing; with three
                                // meters, the gaps fall after index 0 and index 1 only. Empty
                                // meterIds gives no rows, so the bar collapses to no height.
                                meterInstallation.meterIds.forEachIndexed { subIndex, meter ->

                                    Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            bottom = if (subIndex != meterInstallation.meterIds.lastIndex) 26.dp else 0.dp
                                        )
                                        .clickable {
                                            // The bottom padding is applied before clickable, so
                                            // the 26dp gap between meters does not respond to
                                            // taps; a tap sends both the whole installation and
                                            // the specific meter id string.
                                            onSelectMeterInstallationClick(
                                                meterInstallation,
                                                meter
                                            )
                                        },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween) {

                                        // The fixed meter label is stacked above the meter id
                                        // itself.
                                        Column {
                                            Text(
                                                text = stringResource(id = R.string.index_meter_label),
                                                color = colorResource(id = R.color.text_primary),
                                                fontWeight = FontWeight.Normal,
                                                fontFamily = FontFamily.lato,
                                                fontSize = 10.sp,
                                                textAlign = TextAlign.Left
                                            )

                                            Text(
                                                text = meter,
                                                color = colorResource(id = R.color.text_primary),
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = FontFamily.lato,
                                                fontSize = 14.sp,
                                                textAlign = TextAlign.Left
                                            )
                                        }

                                        // The chevron has no content description and is not
                                        // separately clickable; taps on it fall to the enclosing
                                        // row.
                                        Icon(
                                            painter = painterResource(id = R.drawable.chevron_right),
                                            contentDescription = null,
                                            tint = colorResource(id = R.color.light)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
