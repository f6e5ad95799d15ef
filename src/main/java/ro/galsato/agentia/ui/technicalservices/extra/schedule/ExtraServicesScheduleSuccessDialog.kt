/*
 * Shows the confirmation dialog after extra services are scheduled: a GenericDialog with a title,
 * one OK button wired to onOkClick, and a scrollable column of label and value rows for the
 * services, address, date and time slot, followed by a shaded info banner with a cost note. Every
 * value arrives as an already formatted string, and the date and slot match what
 * SaveExtraServiceScheduleInfo carries. A preview function renders it with sample data.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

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
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.technicalservices.extra.request.ExtraTechnicalServiceSuccessDetailItem
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceSuccessDetailItem
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

@Composable
fun ExtraServicesScheduleSuccessDialog(
        services: List<String>,
        address: String,
        date: String,
        slot: String,
        onOkClick: () -> Unit) {

    // The dismiss handler is an empty lambda, so this dialog reacts to nothing but onOkClick.
    GenericDialog(
            title = stringResource(R.string.technical_services_schedule_success_title),
            onDismissRequest = { },
            positiveButton = DialogButton(stringResource(R.string.generic_ok), onOkClick),
            detailsContent = {
                Column(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 16.dp)
                                .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {

                    // The label form is chosen by services.size, so one service gets the singular
                    // wording and several get the plural. The whole list goes to the item, which
                    // lays out the entries.
                    ExtraTechnicalServiceSuccessDetailItem(pluralStringResource(R.plurals.technical_services_success_services, services.size),
                                                           services)
                    // Address, date and slot are each a single label and value row, with the
                    // values shown exactly as passed in.
                    TechnicalServiceSuccessDetailItem(stringResource(R.string.technical_services_success_address), address)
                    TechnicalServiceSuccessDetailItem(stringResource(R.string.technical_services_success_date), date)
                    TechnicalServiceSuccessDetailItem(stringResource(R.string.technical_services_success_interval), slot)

                    // The 24dp top padding separates the banner from the detail rows. Padding
                    // comes before background in the chain, so the gap is left unshaded.
                    Row(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp)
                                    .background(colorResource(R.color.bg_secondary)),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top) {

                        // The icon is decorative, so a null contentDescription keeps it out of
                        // accessibility output.
                        Image(
                                modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                                painter = painterResource(R.drawable.ic_info),
                                contentDescription = null)

                        // weight(1f) gives the text all the width left after the icon, so a long
                        // note wraps instead of pushing past the row. The 12dp top padding roughly
                        // lines it up with the icon's 10dp.
                        Text(
                                modifier = Modifier
                                        .weight(weight = 1f)
                                        .padding(start = 4.dp, top = 12.dp, end = 18.dp, bottom = 12.dp),
                                text = stringResource(R.string.technical_services_success_cost),
                                color = colorResource(R.color.text_primary),
                                fontSize = 14.sp
                        )
                    }
                }
            }
    )
}

/**
 * The preview uses a single service, so it shows the singular label.
 */
@Preview
@Composable
fun ExtraServicesScheduleSuccessDialogPreview() {
    ExtraServicesScheduleSuccessDialog(
            services = listOf("Curatare"),
            address = "Strada Sperantei, la parter",
            date = "20.83.3291",
            slot = "08:12",
            onOkClick = {})
}
