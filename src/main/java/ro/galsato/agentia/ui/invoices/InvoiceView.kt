/*
 * Renders one invoice as a white card built only from the passed InvoiceViewModel, with no state
 * of its own. A header row shows the division icon and label next to a paid or unpaid status.
 * Label and value rows follow for id, creation date, due date, consumption, total and amount due.
 * A final action row shows Compare always, Download when a download URL exists, and Pay when money
 * is owed and the user may pay. Every tap goes out through the caller's callbacks.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.previewInvoice
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.ui.theme.lato

/**
 * The caller's modifier is chained first, so its settings apply before the full width, white
 * background and inner padding added here. Compare and download callbacks receive the whole
 * invoice, while pay receives only its id and division.
 */
@Composable
fun InvoiceView(
    invoice: InvoiceViewModel,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayClick: (String, InvoiceDivision) -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier
        .fillMaxWidth()
        .background(colorResource(R.color.white))
        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 14.dp)
) {
    // Header, division, status
    Row(Modifier.fillMaxWidth()) {
        // Both this when and the label's when are expressions over the enum, so adding an
        // InvoiceDivision value stops compilation until each gets a branch.
        Image(painter = painterResource(when (invoice.division) {
            InvoiceDivision.GAS -> R.drawable.ic_invoice_gas
            InvoiceDivision.ELECTRICITY -> R.drawable.ic_invoice_electricity
            InvoiceDivision.GAS_AND_ELECTRICITY -> R.drawable.ic_invoice_gas_elec
            InvoiceDivision.OTHER -> R.drawable.ic_invoice_generic
        }), contentDescription = null, Modifier.align(Alignment.CenterVertically))
        // With weight 1 the label takes all width between the icon and the status, which pushes
        // the status to the right edge.
        Text(
            stringResource(when (invoice.division) {
                InvoiceDivision.GAS -> R.string.invoices_history_gas
                InvoiceDivision.ELECTRICITY -> R.string.invoices_history_electricity
                InvoiceDivision.GAS_AND_ELECTRICITY -> R.string.invoices_history_gas_electricity
                // Unlike the icon, which has a generic drawable for OTHER, the label has no OTHER
                // string in this mapping.
                InvoiceDivision.OTHER -> R.string.invoices_history_gas // We'll use gas as a fallback
            }),
            Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(start = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )
        // Only an exact 0.0 counts as paid, so a leftover such as 0.004 shows no paid icon and
        // gets the unpaid label.
        if (invoice.unpaid == 0.0)
            Image(
                painter = painterResource(R.drawable.ic_invoice_paid),
                contentDescription = null,
                Modifier.align(Alignment.CenterVertically)
            )
        // The same unpaid == 0.0 test picks the paid icon, this text and its colour, so the three
        // checks must change together.
        Text(
            stringResource(if (invoice.unpaid == 0.0) R.string.invoices_history_paid
            else R.string.invoices_history_unpaid),
            Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 4.dp),
            color = colorResource(if (invoice.unpaid == 0.0) R.color.text_primary else R.color.text_error),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )
    }

    // Invoice ID
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 14.dp)
    ) {
        // Each detail row uses the same pattern: label at the left, a weighted Spacer, and the
        // value at the right.
        Text(
            stringResource(R.string.invoices_history_id),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        // As the only weighted child, the Spacer takes all leftover width, so the value ends at
        // the right padding whatever its length.
        Spacer(Modifier.weight(1f))
        Text(
            invoice.id,
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }

    // Creation date
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 14.dp)
    ) {
        Text(
            stringResource(R.string.invoices_history_created_date),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Spacer(Modifier.weight(1f))
        Text(
            invoice.createdAt,
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }

    // Due date
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 14.dp)
    ) {
        Text(
            stringResource(R.string.invoices_history_due_date),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Spacer(Modifier.weight(1f))
        Text(
            invoice.dueDate,
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }

    // Consumption
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 14.dp)
    ) {
        Text(
            stringResource(R.string.invoices_history_consumption),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Spacer(Modifier.weight(1f))
        // The kwh_formatter resource sets the number's format, with energyConsumption passed as
        // its format argument.
        Text(
            stringResource(R.string.kwh_formatter, invoice.energyConsumption),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }

    // Total
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 14.dp)
    ) {
        // The label is centred vertically because the value beside it is bold and may be taller.
        Text(
            stringResource(R.string.invoices_history_total),
            Modifier.align(Alignment.CenterVertically),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Spacer(Modifier.weight(1f))
        // The total is first turned into a string by appDecimalFormat and then placed into the
        // amount_lei resource, so that resource receives text, not a number.
        Text(
            stringResource(R.string.amount_lei, appDecimalFormat.format(invoice.total)),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )
    }

    // Amount due
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 14.dp)
    ) {
        Text(
            stringResource(R.string.invoices_history_due),
            Modifier.align(Alignment.CenterVertically),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Spacer(Modifier.weight(1f))
        // The amount due is formatted the same way, from unpaid, not from total.
        Text(
            stringResource(R.string.amount_lei, appDecimalFormat.format(invoice.unpaid)),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )
    }

    // Entity options
    Row(Modifier
        .fillMaxWidth()
        .padding(top = 10.dp),
        horizontalArrangement = Arrangement.End
    ) {
        // To set the size of the options, we need to define which options to show
        val option = when {
            // option is the number of actions shown: 1 when neither download nor pay appears, 3
            // when both do, and 2 otherwise. For example, a null downloadUrl, unpaid 120.0 and pay
            // permission give option 2, meaning Compare plus Pay.
            invoice.downloadUrl == null && (invoice.unpaid <= 0 || !invoice.hasPayPermission) -> 1
            invoice.downloadUrl != null && invoice.unpaid > 0 && invoice.hasPayPermission -> 3
            else -> 2
        }

        // Compare
        if (option == 1) Spacer(Modifier.weight(2f))
        else if (option == 2) Spacer(Modifier.weight(1f))
        // Adding up weights, each case totals 3. Option 1 has a Spacer of 2 plus Compare. Option 2
        // has a Spacer of 1, Compare and one other action. Option 3 has three actions. Each action
        // therefore takes a third of the width, filled from the right.
        Row(Modifier
            .weight(1f)
            .clickable { onCompareClick(invoice) },
            when (option) {
                // Inside its third, Compare sits at the right edge when alone, centred when it has
                // one neighbour, and at the left edge when all three actions show.
                1 -> Arrangement.End
                2 -> Arrangement.Center
                else -> Arrangement.Start
            }
        ) {
            Image(painter = painterResource(R.drawable.ic_invoice_compare), contentDescription = null)
            Text(
                stringResource(R.string.invoices_history_compare),
                Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                letterSpacing = 0.sp
            )
        }

        // Download
        invoice.downloadUrl?.let {
            // Download is the last item when option is 2, so it aligns End. With option 3 it is
            // the middle item and is centred.
            Row(Modifier
                .weight(1f)
                .clickable { onDownloadClick(invoice) },
                if (option == 2) Arrangement.End else Arrangement.Center
            ) {
                // contentDescription is null on each action icon, so only the text next to it
                // names the action.
                Image(painter = painterResource(R.drawable.ic_invoice_download), contentDescription = null)
                Text(
                    stringResource(R.string.invoices_history_download),
                    Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterVertically),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    letterSpacing = 0.sp
                )
            }
        }

        // This test matches the pay part of option, which keeps the Spacer weights above
        // consistent. Pay is always the last item, so it aligns End.
        if (invoice.unpaid > 0 && invoice.hasPayPermission)
            Row(Modifier
                .weight(1f)
                .clickable { onPayClick(invoice.id, invoice.division) },
                Arrangement.End
            ) {
                Image(painter = painterResource(R.drawable.ic_invoice_pay), contentDescription = null)
                Text(
                    stringResource(R.string.invoices_history_pay),
                    Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterVertically),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    letterSpacing = 0.sp
                )
        }
    }
}

/**
 * Previews the card with previewInvoice wrapped in InvoiceViewModel, with true as its second
 * argument, and no-op callbacks.
 */
@Preview
@Composable
fun InvoiceViewPreview() = InvoiceView(
    InvoiceViewModel(previewInvoice, true),
    {},
    {},
    { _, _ -> }
)
