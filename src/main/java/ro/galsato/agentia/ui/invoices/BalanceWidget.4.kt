package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.PrimaryButton

// Simple balance widget: title with division icon, amount with pay button,
// negative amount info and the balance warnings.
@Composable
private fun SimpleBalanceWidget(
    balance: BalanceViewModel,
    amount: Double,
    title: Int,
    divisionIcon: Int,
    onPayClick: () -> Unit,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        ) {
            // Weight 1f lets the title take the remaining width and wrap, keeping the 36dp
            // division icon at the row end.
            Text(
                text = stringResource(title),
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .weight(1f),
                color = colorResource(id = R.color.text_primary),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
            // The icon has no content description, so accessibility services skip it.
            Image(
                painter = painterResource(id = divisionIcon),
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is formatted once with the shared app format and inserted into the
            // amount_lei string, so the currency text comes from resources.
            val amountStr = appDecimalFormat.format(amount)
            Text(
                text = stringResource(id = R.string.amount_lei, amountStr),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
            )
            // The pay button appears only for a positive amount when the balance grants pay
            // permission; a zero or negative amount shows the figure with no button.
            if (amount > 0 && balance.hasPayPermission) {
                PrimaryButton(
                    onClick = onPayClick,
                    modifier = Modifier.height(36.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.btn_pay),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        // The negative amount info gets the same amount and the contact callback, and is drawn
        // only when the balance flag asks for it, independent of the sign checked above.
        if (balance.showNegativePayAmountInfo)
            BalanceNegativeAmountInfo(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                amount,
                onContactClick
            )
        // The two literal flags are passed positionally, so their order must match the
        // BalanceWarnings parameters; this widget always passes false then true.
        BalanceWarnings(
            balance,
            false,
            true,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick
        )
    }
}
