/*
 * A no-op function object with no parameters, always returning Unit immediately.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

private object PlaceDetailsHeaderPreviewAction1 : () -> Unit {
    override fun invoke() = Unit
}
