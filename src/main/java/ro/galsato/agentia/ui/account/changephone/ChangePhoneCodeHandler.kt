/*
 * Forwards each entered code to changePhone, passing the isAdd flag fixed at construction.
 */
package ro.galsato.agentia.ui.account.changephone

internal class ChangePhoneCodeHandler(
    private val viewModel: AddOrChangePhoneViewModel,
    private val isAdd: Boolean
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.changePhone(code, isAdd)
    }
}
