package ro.galsato.agentia.ui.payments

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton

// Card that displays one payment invoice, with its selection toggle, division icon, dates,
// amounts and an optional download button.
@Composable
fun PaymentInvoiceView(
	modifier: Modifier = Modifier,
	invoice: PaymentInvoiceViewModel,
	onDownloadClick: (Invoice) -> Unit,
) {
	// Clickable is applied before background and padding, so the whole card, including its padded
	// area, responds to taps.
	Column(
		modifier = modifier
			.clickable {
				// The toggle writes straight to the view model, so the background and checkbox
				// below only reflect a new state if selected is observable state that triggers
				// recomposition.
				invoice.selected = !invoice.selected
			}
			.background(colorResource(if (invoice.selected) R.color.white else R.color.bg_card_unselected))
			.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 14.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// The when is exhaustive over InvoiceDivision, so adding a new division fails to
			// compile here until it is given an icon.
			val iconRes = when (invoice.division) {
				InvoiceDivision.GAS -> R.drawable.ic_invoice_gas
				InvoiceDivision.ELECTRICITY -> R.drawable.ic_invoice_electricity
				InvoiceDivision.GAS_AND_ELECTRICITY -> R.drawable.ic_invoice_gas_elec
				InvoiceDivision.OTHER -> R.drawable.ic_invoice_generic
			}
			Image(
				painter = painterResource(id = iconRes),
				contentDescription = null,
				modifier = Modifier.align(Alignment.CenterVertically)
			)
			val divisionStringRes = when (invoice.division) {
				// OTHER reuses the gas label while its icon is the generic one, so icon and label
				// are chosen independently and can differ for the same division.
				InvoiceDivision.GAS, InvoiceDivision.OTHER -> R.string.invoices_history_gas
				InvoiceDivision.ELECTRICITY -> R.string.invoices_history_electricity
				InvoiceDivision.GAS_AND_ELECTRICITY -> R.string.invoices_history_gas_electricity
			}
			Text(
				modifier = Modifier
					.align(Alignment.CenterVertically)
					.padding(start = 4.dp),
				text = stringResource(divisionStringRes),
				color = colorResource(R.color.text_primary),
				fontSize = 14.sp,
				fontWeight = FontWeight.Bold,
				fontFamily = FontFamily.lato
			)
			// The weighted spacer pushes the checkbox to the right edge, whatever the length of
			// the division label.
			Spacer(modifier = Modifier.weight(1f))
			Image(
				painter = painterResource(id = if (invoice.selected) R.drawable.checkbox_on else R.drawable.checkbox_off),
				contentDescription = null,
				modifier = Modifier.align(Alignment.CenterVertically)
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_id),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			// Each detail row uses the same label, weighted spacer, value pattern, which keeps
			// every value right-aligned in one column.
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = invoice.invoice.id,
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_created_date),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = invoice.createdAt,
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_due_date),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = invoice.dueDate,
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement =Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_consumption),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = stringResource(R.string.kwh_formatter, invoice.invoice.energyConsumption),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_total),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato,
				modifier = Modifier.align(Alignment.CenterVertically),
			)
			Spacer(modifier = Modifier.weight(1f))
			// Total and due amounts both go through the shared appDecimalFormat before being
			// inserted into the currency string, so both render with identical decimal formatting.
			Text(
				text = stringResource(R.string.amount_lei, appDecimalFormat.format(invoice.invoice.total)),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Bold,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_due),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato,
				modifier = Modifier.align(Alignment.CenterVertically),
			)
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = stringResource(R.string.amount_lei, appDecimalFormat.format(invoice.invoice.unpaid)),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Bold,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 10.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Spacer(modifier = Modifier.weight(1f))
			// The download button only appears when a download URL exists. The trailing row and
			// its top padding stay in place, so a card without a URL keeps an empty row at the
			// bottom.
			if (invoice.invoice.downloadUrl != null) {
				BaseButton(
					onClick = { onDownloadClick(invoice.invoice) }
				) {
					Text(text = stringResource(R.string.generic_download))
				}
			}
		}
	}
}
