package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.BaseButton

@Composable
private fun DivisionWidget(
    modifier: Modifier,
    amount: Double,
    division: ContractDivision,
    hasPayPermission: Boolean,
    showNegativePayAmountInfo: Boolean,
    onPayClick: () -> Unit,
    onContactClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both whens are exhaustive over ContractDivision with no else branch, so adding a
            // division fails compilation until a title and icon are mapped here.
            val titleTextRes = when (division) {
                ContractDivision.GAS -> R.string.invoices_gas_due
                ContractDivision.ELECTRICITY -> R.string.invoices_electricity_due
            }

            val drawable = when (division) {
                ContractDivision.GAS -> R.drawable.ic_widget_pay_gas
                ContractDivision.ELECTRICITY -> R.drawable.ic_widget_pay_electricity
            }

            // Weight 1f lets the title take the remaining row width and wrap, keeping the icon at
            // its intrinsic size on the right.
            Text(
                text = stringResource(titleTextRes),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )

            // No content description, so the icon is skipped by accessibility services; the title
            // text carries the division.
            Image(
                painter = painterResource(drawable),
                contentDescription = null
            )
        }

        // The amount is formatted with the shared appDecimalFormat and inserted into the
        // amount_lei string.
        Text(
            text = stringResource(
                R.string.amount_lei,
                appDecimalFormat.format(amount)
            ),
            color = colorResource(R.color.text_primary),
            fontSize = 18.sp,
            fontWeight = FontWeight.Black
        )

        // The pay button appears only for a strictly positive amount; a zero or negative balance
        // gets no button even with pay permission.
        if (amount > 0) {
            if (hasPayPermission) {
                BaseButton(
                    onClick = onPayClick,
                    modifier = Modifier.padding(top = 10.dp),
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.button_pay_now
                        ),
                    )
                }
            }
        }

        // The negative-amount info depends only on the caller's flag, not on amount here, so it
        // can appear alongside the pay button if the caller sets it for a positive amount.
        if (showNegativePayAmountInfo) {
            BalanceNegativeAmountInfo(modifier = Modifier.padding(top = 10.dp), amount, onContactClick)
        }
    }
}
