/*
 * Supplies a callback taking contract account info that ignores it.
 */
package ro.galsato.agentia.ui.invoices

internal object InvoicesPreview17 : (UnpaidInvoicesCommonContractAccountInfo) -> Unit {
    override fun invoke(it: UnpaidInvoicesCommonContractAccountInfo) {
    }
}
