/*
 * Shows a confirmation dialog for a scheduled inspection. It is a GenericDialog with a success
 * title and a single OK button that calls onOkClick. Its body is a scrollable column with four
 * label/value rows for service, address, date and interval. A shaded banner with an info icon and
 * a cost note closes the column.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceSuccessDetailItem
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

/**
 * The four strings are shown exactly as passed in, and onOkClick is the only callback, so
 * dismissing the dialog is left to the caller.
 */
@Composable
fun InspectionScheduleSuccessDialog(
    service: String,
    address: String,
    date: String,
    slot: String,
    onOkClick: () -> Unit,
) {
    GenericDialog(
        title = stringResource(R.string.technical_services_schedule_success_title),
        positiveButton = DialogButton(stringResource(R.string.generic_ok), onOkClick),
    ) {
        // verticalScroll keeps every row reachable when the content is taller than the space the
        // dialog gives it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each row pairs a localized label with its raw value, and the rows appear in the
            // order they are called here.
            TechnicalServiceSuccessDetailItem(
                stringResource(R.string.technical_services_success_service),
                service,
            )
            TechnicalServiceSuccessDetailItem(
                stringResource(R.string.technical_services_success_address),
                address,
            )
            TechnicalServiceSuccessDetailItem(
                stringResource(R.string.technical_services_success_date),
                date,
            )
            // The slot value appears under the interval label, so it is expected to already be a
            // readable time range.
            TechnicalServiceSuccessDetailItem(
                stringResource(R.string.technical_services_success_interval),
                slot,
            )
            // background comes after padding in the chain, so the 24dp top gap stays unshaded and
            // only the banner area gets the secondary colour.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .background(colorResource(R.color.bg_secondary)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read only the text.
                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                )
                // weight(1f) gives the text the row width left after the icon, so long text wraps
                // instead of pushing the icon out.
                Text(
                    stringResource(R.string.technical_services_success_cost),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp, top = 12.dp, end = 18.dp, bottom = 12.dp),
                    fontSize = 14.sp,
                    color = colorResource(R.color.text_primary),
                )
            }
        }
    }
}

/**
 * Preview with sample values and a no-op OK handler.
 */
@Preview
@Composable
fun InspectionScheduleSuccessDialogPreview() {
    InspectionScheduleSuccessDialog(
        service = "Verificare",
        address = "Strada Sperantei, la parter",
        date = "20.83.3291",
        slot = "08:12",
        onOkClick = {},
    )
}
