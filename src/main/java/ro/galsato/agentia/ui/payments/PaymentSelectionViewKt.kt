package ro.galsato.agentia.ui.payments

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.PrimaryButton

/**
 * Bottom action bar of the payment selection screen: a pay button that is always shown, plus a
 * partial-pay option when the selection allows it. Both depend only on selectedInvoices, so
 * recomposing with a new list updates the label, total and visibility together.
 */
@Composable
private fun PaymentSelectionActions(
    modifier: Modifier = Modifier,
    onPayClick: () -> Unit,
    onPartialPayClick: () -> Unit,
    selectedInvoices: List<PaymentInvoiceViewModel>
) {
    // animateContentSize smooths the height change when the partial-pay button appears or
    // disappears as the selection changes.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .animateContentSize()
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // The button is disabled on an empty selection, so onPayClick only fires when at least one
        // invoice is selected.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            onClick = onPayClick,
            enabled = selectedInvoices.isNotEmpty()
        ) {

            // Same isNotEmpty test as enabled, so the disabled button shows the no-selection text
            // instead of a zero count and a zero total.
            if (selectedInvoices.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_btn_pay),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 0.dp,
                            bottom = 12.dp
                        )
                )
                // The size is passed twice: once to choose the plural form and once as the format
                // argument, e.g. 3 selected gives the "3 invoices" form.
                BoldText(
                    text = pluralStringResource(
                        R.plurals.payment_pay_invoices,
                        selectedInvoices.size,
                        selectedInvoices.size
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 4.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    letterSpacing = 0.sp
                )
                // Weight 1 takes the leftover width, pushing the amount to the end edge of the
                // button.
                Spacer(modifier = Modifier.weight(1.0f))
                // Total of the unpaid amounts of the selected invoices, e.g. 120.50 and 30 sum to
                // 150.50 before appDecimalFormat formats it into the lei string.
                Text(
                    text = stringResource(
                        id = R.string.amount_lei,
                        selectedInvoices.sumOf { it.unpaid }.let { appDecimalFormat.format(it) }
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp
                        ),
                    color = colorResource(id = R.color.white),
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 0.sp
                )
            } else {
                Text(
                    text = stringResource(id = R.string.payment_no_selection),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 4.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    color = colorResource(id = R.color.white),
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp
                )
            }
        }
        // Partial payment is offered only when all selected invoices share one contract account and division
        if (selectedInvoices.isNotEmpty()
            && selectedInvoices.distinctBy { it.invoice.contractAccountNumber }.size == 1
            && selectedInvoices.distinctBy { it.invoice.division }.size == 1
        ) {
            // Shown only when the condition above holds; an empty list fails it first, so
            // distinctBy is never checked on an empty list.
            TextButton(
                onClick = onPartialPayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp
                    )
            ) {
                Text(stringResource(id = R.string.payment_partial_payment_button))
            }
        }
    }
}

/**
 * Preview with empty lists, which exercises the disabled, no-selection state.
 */
@Preview
@Composable
private fun SelectInvoicesToPayPreview() {
    PaymentSelectionView(
        listOf(),
        listOf(),
        {},
        {},
        {},
        {},
        {},
    )
}
