package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState

/**
 * Adapts InvoicesHeader to a lazy-list item by holding every input and callback it needs, so the
 * item content can be passed where a LazyItemScope lambda is expected.
 */
private class InvoicesHeaderItem(
    private val consumptionPlacesState: ConsumptionPlacesState,
    private val balanceState: DataState<BalanceViewModel>,
    private val maintenance: Maintenance,
    private val onChangePlaceClick: () -> Unit,
    private val onPayAllClick: () -> Unit,
    private val onPayDivisionClick: (InvoiceDivision) -> Unit,
    private val onContactClick: () -> Unit,
    private val onRetryClick: (Throwable) -> Unit,
    private val onSeeRestrictedPaymentInfoClick: () -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        InvoicesHeader(
            consumptionPlacesState = consumptionPlacesState,
            balanceState = balanceState,
            maintenance = maintenance,
            onChangePlaceClick = onChangePlaceClick,
            onPayAllClick = onPayAllClick,
            onPayDivisionClick = onPayDivisionClick,
            onContactClick = onContactClick,
            onRetryClick = onRetryClick,
            onSeeRestrictedPaymentInfoClick = onSeeRestrictedPaymentInfoClick
        )
    }
}
