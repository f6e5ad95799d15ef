/*
 * Takes an AverageConsumptionException and discards it; invoking it changes nothing and returns
 * Unit.
 */
package ro.galsato.agentia.ui.invoices.averageconsumption

import ro.galsato.agentia.ui.invoices.history.AverageConsumptionException

internal object AverageConsumptionPreviewLambda : Function1<AverageConsumptionException, Unit> {
    override fun invoke(it: AverageConsumptionException) {

    }
}
