package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.Composable

import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState

/**
 * Adapts InvoicesHeader to a lazy-list item, passing on every input and callback it needs, so the
 * item content stays one call in the LazyListScope block.
 */
@Composable
internal fun InvoicesHeaderItem(
    consumptionPlacesState: ConsumptionPlacesState,
    balanceState: DataState<BalanceViewModel>,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onPayDivisionClick: (InvoiceDivision) -> Unit,
    onContactClick: () -> Unit,
    onRetryClick: (Throwable) -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit
) {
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
