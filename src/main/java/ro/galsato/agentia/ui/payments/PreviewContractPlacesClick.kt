/*
 * A callback that ignores its String argument and returns Unit.
 */
package ro.galsato.agentia.ui.payments

internal object PreviewContractPlacesClick : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
