/*
 * Takes no arguments and does nothing when invoked; a no-op callback.
 */
package ro.galsato.agentia.ui.invoices.averageconsumption

internal object AverageConsumptionErrorPreviewLambda : Function0<Unit> {
    override fun invoke() {

    }
}
