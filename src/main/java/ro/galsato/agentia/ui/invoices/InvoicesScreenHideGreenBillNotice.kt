/*
 * Dismisses the green bill notice by clearing the view model's flag.
 */
package ro.galsato.agentia.ui.invoices

internal class InvoicesScreenHideGreenBillNotice(
    private val viewModel: InvoicesViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showGreenBillNotice = false
    }
}
