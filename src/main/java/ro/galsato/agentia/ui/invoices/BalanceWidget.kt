package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ro.galsato.agentia.R
import ro.galsato.agentia.models.InvoiceDivision

// Lays out the invoice balance in a column and picks the summary that matches
// the bundle, gas and electricity balances.
@Composable
fun BalanceWidget(
    modifier: Modifier,
    balance: BalanceViewModel,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onPayDivisionClick: (model: InvoiceDivision) -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    onContactClick: () -> Unit,
) = Column(
    modifier
        .fillMaxWidth()
        .background(colorResource(R.color.white)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Branch order sets precedence: bundles win even when gas or electricity balances are present,
    // and the two-division layout is checked before either single one, so reordering would hide
    // the combined view.
    when {
        balance.hasBundles -> SimpleBalanceWidget(
            balance,
            balance.total,
            if (balance.total > 0) R.string.invoices_bundle_due else R.string.invoices_all_paid,
            R.drawable.ic_widget_galsato_one,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick,
            onContactClick
        )
        // Both divisions known: show the overall total, then a per-division breakdown whose pay
        // buttons call onPayDivisionClick instead of onPayAllClick.
        balance.gas != null && balance.electricity != null -> {
            BalanceWidgetTotalView(
                balance,
                onPayAllClick,
                onSeeOtherPlacesUnpaidInvoicesDetailsClick,
                onSeeRestrictedPaymentInfoClick
            )

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.divider)
            )

            DivisionsWidget(
                balance.gas,
                balance.electricity,
                balance.hasPayPermission,
                onPayDivisionClick,
                onContactClick,
                balance.showNegativePayAmountInfo
            )
        }
        // Reached only when electricity is null; inside the branch the smart cast lets gas be
        // passed and compared as a non-null amount.
        balance.gas != null -> SimpleBalanceWidget(
            balance,
            balance.gas,
            if (balance.gas > 0) R.string.invoices_gas_due else R.string.invoices_all_paid,
            R.drawable.ic_widget_pay_gas,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick,
            onContactClick
        )
        // Reached only when gas is null, so this single-division view never hides a gas balance.
        balance.electricity != null -> SimpleBalanceWidget(
            balance,
            balance.electricity,
            if (balance.electricity > 0) R.string.invoices_electricity_due else R.string.invoices_all_paid,
            R.drawable.ic_widget_pay_electricity,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick,
            onContactClick
        )
        else -> BalanceWidgetTotalView(
            balance,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick
        )
    }
}
