/*
 * Wraps a Balance for display: it copies the total, per-utility amounts and pending invoices, and
 * flags the negative pay amount notice by account class.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ContractAccountClassType
import ro.galsato.agentia.models.PendingInvoice
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel

class BalanceViewModel(
    val balance: Balance,
    val hasPayPermission: Boolean,
    val hasBundles: Boolean,
    val accountClass: String
) {
    val total = balance.total
    val gas: Double? = balance.gas
    val electricity: Double? = balance.electricity

    /**
     * Newest first by createdAt; each invoice view model gets the shared pay permission.
     */
    val unpaidInvoices = balance.unpaidInvoices
            .sortedByDescending { it.createdAt }
            .map { InvoiceViewModel(it, hasPayPermission) }

    val pendingInvoices = balance.pendingInvoices

    val showNegativePayAmountInfo = accountClass == ContractAccountClassType.CS.type
}
