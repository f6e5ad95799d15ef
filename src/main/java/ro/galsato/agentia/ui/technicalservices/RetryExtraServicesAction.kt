/*
 * Wraps TechnicalServicesViewModel.retryExtraServices as a no-argument function object.
 */
package ro.galsato.agentia.ui.technicalservices

private class RetryExtraServicesAction(
    val viewModel: TechnicalServicesViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.retryExtraServices()
    }
}
