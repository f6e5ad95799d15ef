/*
 * Builds the confirmation dialog shown after extra technical services are requested: it lists the
 * chosen services, address, date, interval and phone, then a cost notice.
 * ExtraServicesRequestSuccessDialog places this content inside GenericDialog, whose only button
 * calls the caller's onOkClick, and it keeps no state of its own beyond the scroll position. The
 * services list goes through ExtraTechnicalServiceSuccessDetailItem, which draws a header and one
 * line per entry. The single-value fields reuse TechnicalServiceSuccessDetailItem. A preview
 * function renders the dialog with sample values.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.listOf
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceSuccessDetailItem
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

/**
 * All values arrive as ready-made strings, so any formatting of the date, interval or phone must
 * happen before this call.
 */
@Composable
fun ExtraServicesRequestSuccessDialog(
    services: List<String>,
    address: String,
    date: String,
    interval: String,
    phone: String,
    onOkClick: () -> Unit
) {
    GenericDialog(
        title = stringResource(id = R.string.technical_services_request_success_title),
        positiveButton = DialogButton(stringResource(id = R.string.generic_ok), onOkClick)
    ) {
        // Vertical scrolling keeps the lower rows and the cost notice reachable when a long
        // services list makes the content taller than the dialog.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header comes from a plural resource keyed on services.size, so a single service
            // picks the one form and two or more pick the other form under the locale's plural
            // rules.
            ExtraTechnicalServiceSuccessDetailItem(
                header = pluralStringResource(
                    id = R.plurals.technical_services_success_services,
                    services.size
                ),
                values = services
            )
            TechnicalServiceSuccessDetailItem(
                stringResource(id = R.string.technical_services_success_address),
                value = address
            )
            TechnicalServiceSuccessDetailItem(
                stringResource(id = R.string.technical_services_success_date),
                value = date
            )
            TechnicalServiceSuccessDetailItem(
                stringResource(id = R.string.technical_services_success_interval),
                value = interval
            )
            // The phone row is the last detail item, so its divider is turned off and the cost
            // notice below provides the separation instead.
            TechnicalServiceSuccessDetailItem(
                stringResource(id = R.string.technical_services_success_phone),
                value = phone,
                showDivider = false
            )
            // Top padding sits before the background modifier, so the 24dp gap stays outside the
            // shaded cost notice box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .background(colorResource(id = R.color.bg_secondary)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp)
                )
                // The weight of 1f gives the text the row's remaining width after the icon, so a
                // long notice wraps within the box.
                Text(
                    text = stringResource(id = R.string.technical_services_success_cost),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp, end = 18.dp, top = 12.dp, bottom = 12.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Unlike TechnicalServiceSuccessDetailItem, which shows one value, this item takes a list and
 * stacks the entries under a bold header. An empty list leaves only the header, the spacer and the
 * divider.
 */
@Composable
fun ExtraTechnicalServiceSuccessDetailItem(
    header: String,
    values: List<String>,
    showDivider: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minWidth = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = header,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            color = colorResource(id = R.color.text_primary),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
        // Each entry gets its own Text row, prefixed with a bullet glyph and a space.
        values.forEach {
            Text(
                text = "\u25CB $it",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp),
                color = colorResource(id = R.color.text_primary),
                overflow = TextOverflow.Ellipsis,
                fontSize = 14.sp
            )
        }
        // The spacer keeps an 8dp gap under the last entry whether or not the divider follows.
        Spacer(modifier = Modifier.height(8.dp))
        if (showDivider) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.divider_secondary)
            )
        }
    }
}

@Preview
@Composable
fun ExtraServicesRequestSuccessDialogPreview() {
    // The empty trailing lambda fills onOkClick, so tapping OK in the preview does nothing.
    ExtraServicesRequestSuccessDialog(
        listOf("Curatare"),
        "Strada Sperantei, la parter",
        "20.83.3291",
        "08:00-12:00",
        "43243"
    ) {}
}
