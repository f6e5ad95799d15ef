/*
 * A click callback that does nothing when invoked.
 */
package ro.galsato.agentia.ui.greenbill.details

internal object GreenBillDetailsPreviewClick2 : () -> Unit {
    override fun invoke() {
    }
}
