package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.collections.emptyList
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ContractDivision

// Previews of the balance widgets, built on sample models.
@Preview
@Composable
private fun BalanceWidgetTotalViewPreview() {
    // A white background and top-start alignment let the widget render against a visible surface,
    // matching how it sits on the invoices screen.
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        BalanceWidgetTotalView(
            BalanceViewModel(
                Balance(
                    123.0,
                    23.0,
                    45.0,
                    emptyList(),
                    emptyList()
                ),
                true,
                false,
                "CS"
            ),
            {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun DivisionsWidgetPreview() {
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // Both amounts are non-zero so that both division rows render in the preview.
        DivisionsWidget(34.60, 45.6, true, {}, {}, true)
    }
}

@Preview
@Composable
private fun DivisionWidgetPreview() {
    // Only the modifier and division are named; the other arguments are positional, so their order
    // must follow DivisionWidget's parameter list.
    DivisionWidget(
        modifier = Modifier
            .background(colorResource(id = R.color.white))
            .padding(16.dp, 16.dp, 16.dp, 0.dp),
        23.4,
        division = ContractDivision.GAS,
        true,
        true,
        {}, {}
    )
}

@Preview
@Composable
private fun SingleDivisionWidgetPreview() {
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // The 35.00 amount is passed separately from the model's Balance, so the preview shows
        // that figure rather than one taken from the balance.
        SimpleBalanceWidget(
            model = BalanceViewModel(
                Balance(
                    123.0,
                    23.0,
                    45.0,
                    emptyList(),
                    emptyList()
                ),
                true,
                false,
                "CS"
            ), 35.00, R.string.invoices_gas_due,
            R.drawable.ic_widget_pay_gas, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun BalanceWarningsPreview() {
    // The same sample BalanceViewModel as the other previews is used, with the two flags set to
    // true and false so that only one warning state shows.
    BalanceWarnings(
        BalanceViewModel(
            Balance(
                123.0,
                23.0,
                45.0,
                emptyList(),
                emptyList()
            ),
            true,
            false,
            "CS"
        ), true, false, {}, {})
}
