package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.State

import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

class ReloadInvoicesAction(
    private val viewModel: InvoicesViewModel,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>
) : () -> Unit {

    override fun invoke() {
        // Does nothing unless places loaded successfully and an active place exists; the account
        // class comes from the first contract account, so a place without accounts is skipped.
        consumptionPlacesState.value
            .successOrNull
            ?.activePlace
            ?.takeIf { it.contractAccounts.isNotEmpty() }
            ?.apply {
                viewModel.reload(
                    id,
                    clientId,
                    contractAccounts.map { it.accountNumber },
                    contractAccounts.first().accountClass
                )
            }
    }
}
