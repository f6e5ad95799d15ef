/*
 * Holds a total balance, optional gas and electricity amounts, and unpaid and pending invoice
 * lists.
 */
package ro.galsato.agentia.models

data class Balance(
    val total: Double,
    val gas: Double?,
    val electricity: Double?,
    val unpaidInvoices: List<Invoice>,
    val pendingInvoices: List<PendingInvoice>,
)
