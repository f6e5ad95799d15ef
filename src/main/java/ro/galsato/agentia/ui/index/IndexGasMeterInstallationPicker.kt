/*
 * Shows a full-width modal dialog listing a division's meter installations, leaving out the one
 * already selected, so the user can pick another. A header row shows the given auto-read code and
 * a close image. Both that image and a dismiss request on the dialog call onCloseClick. Tapping a
 * list row passes that installation to onSelectMeterInstallationClick. The dialog never hides
 * itself, so the caller must stop composing it to close it.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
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
 * selectedAutoReadCode is only shown as header text; which row is left out is decided by
 * division.selectedMeterInstallation instead.
 */
@Composable
fun IndexGasMeterInstallationPicker(
    modifier: Modifier = Modifier,
    selectedAutoReadCode: String,
    division: DivisionViewModel,
    onSelectMeterInstallationClick: (MeterInstallationViewModel) -> Unit,
    onCloseClick: () -> Unit
) {
    // Turning off the platform default width lets fillMaxWidth below span the window, with the
    // 32dp padding as the only margin.
    Dialog(
        onDismissRequest = onCloseClick,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Padding comes before background, so the 32dp margin stays transparent and only the inner
        // area is painted white.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 32.dp)
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = selectedAutoReadCode,
                    modifier = Modifier
                        .padding(16.dp),
                    color = colorResource(id = R.color.dark),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Left
                )
                // Padding is applied before clickable, so the 12dp ring around the icon is not
                // part of the tap target.
                Image(
                    painter = painterResource(id = R.drawable.ic_widget_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable { onCloseClick() }
                )
            }
            Divider(color = colorResource(id = R.color.divider_secondary))
            // The list grows with its content up to 264dp and scrolls once its rows need more
            // height.
            LazyColumn(modifier = Modifier.heightIn(max = 264.dp)) {
                // The currently selected installation is not offered again
                val items =  division.meterInstallations.filter { it != division.selectedMeterInstallation }
                itemsIndexed(
                    items = items
                ) { index, meterInstallation ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Only the callback runs here; closing the dialog or changing the
                                // selection is left to the caller.
                                onSelectMeterInstallationClick(meterInstallation)
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = meterInstallation.displayCode,
                            modifier = Modifier
                                .padding(16.dp),
                            color = colorResource(id = R.color.dark),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato,
                            textAlign = TextAlign.Left
                        )
                        // The chevron is only decoration; taps on it are handled by the row's
                        // clickable.
                        Icon(
                            painter = painterResource(id = R.drawable.chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(12.dp),
                            tint = colorResource(id = R.color.light)
                        )
                    }
                    // Dividers go only between rows. With two items, lastIndex is 1, so a divider
                    // follows index 0 only. This uses the filtered list, whose indices match those
                    // given by itemsIndexed.
                    if (index != items.lastIndex) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = colorResource(id = R.color.divider_secondary)
                        )
                    }
                }
            }
        }
    }
}
