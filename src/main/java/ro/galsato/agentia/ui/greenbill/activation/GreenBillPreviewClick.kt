/*
 * Click handler whose invocation does nothing, since onClick just returns Unit.
 */
package ro.galsato.agentia.ui.greenbill.activation

class GreenBillPreviewClick : () -> Unit {

    override fun invoke() = onClick()

    fun onClick() = Unit
}
