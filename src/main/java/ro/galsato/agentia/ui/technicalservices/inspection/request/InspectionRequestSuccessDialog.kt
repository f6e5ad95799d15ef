/*
 * Builds the confirmation dialog shown after an inspection request, as a GenericDialog with a
 * title, a scrollable details column and a single OK button. InspectionRequestSuccessDialog takes
 * already formatted strings and lays them out as header/value rows with
 * TechnicalServiceSuccessDetailItem, then adds an info box with a cost note.
 * TechnicalServiceSuccessValueItem is a single-value row with the same minimum height and divider
 * styling. The two previews render the dialog and one row with sample strings.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

/**
 * Holds no state besides the scroll position. What happens after OK, such as closing the dialog,
 * is left entirely to onOkClick.
 */
@Composable
fun InspectionRequestSuccessDialog(
    service: String,
    servicePackage: String?,
    address: String,
    date: String,
    interval: String,
    phone: String,
    onOkClick: () -> Unit
) {
    // The rows go in as the detailsContent lambda. verticalScroll lets a long address or many
    // wrapped rows scroll inside the dialog instead of being cut off.
    GenericDialog(
        detailsContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /* ------------------------------
                     Service Detail Items
                   ------------------------------*/
                TechnicalServiceSuccessDetailItem(
                    header = stringResource(R.string.technical_services_success_service),
                    value = service
                )

                // isNullOrEmpty smart-casts servicePackage to String inside the block. With null
                // or "" the dialog shows five rows; with "Simplis" it shows six. A blank string
                // such as " " still produces a row.
                if (!servicePackage.isNullOrEmpty()) {
                    TechnicalServiceSuccessDetailItem(
                        header = stringResource(R.string.technical_services_success_package),
                        value = servicePackage
                    )
                }

                TechnicalServiceSuccessDetailItem(
                    header = stringResource(R.string.technical_services_success_address),
                    value = address
                )

                TechnicalServiceSuccessDetailItem(
                    header = stringResource(R.string.technical_services_success_date),
                    value = date
                )

                TechnicalServiceSuccessDetailItem(
                    header = stringResource(R.string.technical_services_success_interval),
                    value = interval
                )

                // Phone is always the last row, so its divider is turned off and no line sits
                // directly above the info box.
                TechnicalServiceSuccessDetailItem(
                    header = stringResource(R.string.technical_services_success_phone),
                    value = phone,
                    showDivider = false
                )

                // Info Container
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .background(colorResource(R.color.bg_secondary)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon is decorative, so contentDescription is null and accessibility
                    // services read only the text beside it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 10.dp, top = 10.dp)
                    )
                    // weight(1f) gives the note whatever width the icon leaves, so long text wraps
                    // inside the row instead of overflowing it.
                    Text(
                        text = stringResource(id = R.string.technical_services_success_cost),
                        modifier = Modifier
                            .weight(weight = 1f)
                            .padding(start = 4.dp, top = 12.dp, end = 18.dp, bottom = 12.dp),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp
                    )
                }
            }
        },
        positiveButton = DialogButton(
            stringResource(R.string.generic_ok),
            onOkClick,
        ),
        title = stringResource(id = R.string.technical_services_request_success_title),
    )
}

/**
 * One header/value line with an optional divider. The Box lets the divider sit over the row's
 * bottom edge rather than below it.
 */
@Composable
fun TechnicalServiceSuccessDetailItem(header: String, value: String, showDivider: Boolean = true) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The header has no weight, so the Row measures it first at its natural width. A very
            // long header therefore narrows the value column.
            Text(
                text = header,
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // The value takes the remaining width and is right-aligned. It has no maxLines, so
            // long values wrap onto extra lines and grow the row past 32dp.
            Text(
                text = value,
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )
        }
        // Aligning the divider to BottomCenter inside the Box overlays it on the row's last
        // pixels, so it adds no height.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_secondary)
            )
        }
    }
}

/**
 * Unlike the detail row, this one shows a single bold 13sp value, cut to two lines with an
 * ellipsis.
 */
@Composable
fun TechnicalServiceSuccessValueItem(value: String, showDivider: Boolean = true) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // With fillMaxWidth, Center alignment only centers the text vertically within the 32dp
        // minimum height. Horizontally the text stays start-aligned.
        Text(
            text = value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(top = 4.dp, bottom = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // Same overlay divider as in the detail row, on by default.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_secondary)
            )
        }
    }
}

/**
 * Sample strings in constructor order: service, package, address, date, interval, phone. The no-op
 * lambda stands in for onOkClick.
 */
@Preview
@Composable
fun InspectionRequestSuccessDialogPreview() {
    InspectionRequestSuccessDialog(
        "Verificare",
        "Simplis",
        "Strada Sperantei, la parter",
        "20.83.3291",
        "08:00-12:00",
        "43243",
        {}
    )
}

/**
 * Renders one row with the default divider shown.
 */
@Preview
@Composable
fun TechnicalServiceSuccessDetailItemPreview() {
    TechnicalServiceSuccessDetailItem(header = "Data:", value = "20.01.2022")
}
