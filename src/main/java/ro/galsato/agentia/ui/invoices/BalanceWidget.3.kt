package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.InvoiceDivision

// Lays out the gas and electricity division cells side by side with a divider
// between them and routes their pay clicks to the matching invoice division.
@Composable
private fun DivisionsWidget(
    gasAmount: Double,
    electricityAmount: Double,
    hasPayPermission: Boolean,
    onPayDivisionClick: (InvoiceDivision) -> Unit,
    onContactClick: () -> Unit,
    showNegativePayAmountInfo: Boolean
) {
    // height(IntrinsicSize.Min) gives the row the height of its taller cell, so the divider's
    // fillMaxHeight stretches to match it instead of taking the full available height. Both cells
    // use weight(1f) and split the width left after the 1dp divider equally. Each cell is given
    // its ContractDivision for display, while its pay callback maps to the matching
    // InvoiceDivision, so a gas click always reports InvoiceDivision.GAS. The permission,
    // negative-amount flag and contact callback are shared by both cells.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Gas division
        DivisionWidget(
            Modifier
                .weight(1f)
                .padding(16.dp),
            gasAmount,
            ContractDivision.GAS,
            hasPayPermission,
            showNegativePayAmountInfo,
            { onPayDivisionClick(InvoiceDivision.GAS) },
            onContactClick
        )

        // Vertical divider
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(colorResource(id = R.color.divider))
        )

        // Electricity division
        DivisionWidget(
            Modifier
                .weight(1f)
                .padding(16.dp),
            electricityAmount,
            ContractDivision.ELECTRICITY,
            hasPayPermission,
            showNegativePayAmountInfo,
            { onPayDivisionClick(InvoiceDivision.ELECTRICITY) },
            onContactClick
        )
    }
}
