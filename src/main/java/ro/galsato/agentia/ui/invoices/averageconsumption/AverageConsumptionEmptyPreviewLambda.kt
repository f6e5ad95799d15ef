/*
 * Takes an AverageConsumptionException and ignores it, so calling it has no effect at all.
 */
package ro.galsato.agentia.ui.invoices.averageconsumption

import ro.galsato.agentia.ui.invoices.history.AverageConsumptionException

internal object AverageConsumptionEmptyPreviewLambda : Function1<AverageConsumptionException, Unit> {
    override fun invoke(it: AverageConsumptionException) {

    }
}
