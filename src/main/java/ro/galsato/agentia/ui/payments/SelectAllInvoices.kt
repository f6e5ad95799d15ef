/*
 * Sets the selected flag on every invoice of each displayed PaymentCategory; other displayed items
 * are left untouched.
 */
package ro.galsato.agentia.ui.payments

internal class SelectAllInvoices(private val viewModel: PaymentFlowViewModel) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        viewModel.displayedItems.filterIsInstance<PaymentCategory>()
            .forEach { category ->
                category.invoices.forEach { it.selected = selected }
            }
    }
}
