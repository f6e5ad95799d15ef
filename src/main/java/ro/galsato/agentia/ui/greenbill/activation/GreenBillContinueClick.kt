/*
 * Function object that runs the given continue callback each time it is invoked.
 */
package ro.galsato.agentia.ui.greenbill.activation

internal class GreenBillContinueClick(
    private val onContinueClick: () -> Unit,
) : () -> Unit {

    override fun invoke() = onClick()

    fun onClick() {
        onContinueClick()
    }
}
