/*
 * A singleton no-op callback: invoking it does nothing and returns Unit.
 */
package ro.galsato.agentia.ui.views

internal object ConsumptionPlacesPickerHeaderPreviewLambda : Function0<Unit> {
    override fun invoke() = Unit
}
