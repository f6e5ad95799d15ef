package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.ui.views.PrimaryButton
import kotlin.math.max

@Composable
private fun BalanceWidgetTotalView(
    balance: BalanceViewModel,
    onPayAllClick: () -> Unit,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(
                top = 0.dp,
                start = 0.dp,
                end = 0.dp,
                // Tighter bottom spacing when there are pending or overdue invoices
                bottom = if (balance.pendingInvoices.isEmpty()) {
                    // With no pending invoices, the bottom gap depends on overdue ones: 12.dp if
                    // any unpaid invoice is overdue, otherwise 16.dp.
                    if (balance.unpaidInvoices.any { it.isOverdue }) {
                        12.dp
                    } else {
                        16.dp
                    }
                } else {
                    // Any pending invoice forces the 12.dp bottom gap, whatever the overdue state.
                    12.dp
                }
            )
            .padding(contentPadding),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the texts take the remaining width, keeping the pay button at its
            // own size on the right.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                // The label switches on the same total > 0 test as the pay button, so "total due"
                // and the button always appear together when permission allows.
                Text(
                    text = if (balance.total > 0)
                        stringResource(R.string.invoices_total_due) else
                        stringResource(R.string.invoices_all_paid),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 8.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
                // max(total, 0.0) shows a zero or negative balance as 0 (a total of -15.5 is
                // formatted as 0), so a credit never appears as a negative amount due.
                Text(
                    text = stringResource(
                        R.string.amount_lei,
                        appDecimalFormat.format(max(balance.total, 0.0))
                    ),
                    color = colorResource(R.color.text_primary),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black
                )
            }

            // The pay button needs both a positive total and pay permission; with a zero or
            // negative total there is nothing to pay, matching the "all paid" label above.
            if (balance.total > 0 && balance.hasPayPermission) {
                PrimaryButton(
                    text = {
                        Text(
                            text = stringResource(R.string.main_pay),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 20.sp,
                            textAlign = TextAlign.Center,
                            color = colorResource(R.color.white),
                        )
                    },
                    modifier = Modifier.height(36.dp),
                    onClick = onPayAllClick,
                    contentPadding = PaddingValues(start = 32.dp, end = 32.dp),
                )
            }
        }
        // Warnings sit below the total row, inside the same padded column, so they share its
        // bottom spacing and contentPadding.
        BalanceWarnings(balance, false, true, onSeeOtherPlacesUnpaidInvoicesDetailsClick, onSeeRestrictedPaymentInfoClick)
    }
}
