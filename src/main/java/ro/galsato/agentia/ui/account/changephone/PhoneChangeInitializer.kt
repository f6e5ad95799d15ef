/*
 * Passes the phone and password, in that order, to initializePhoneChange on the view model.
 */
package ro.galsato.agentia.ui.account.changephone

internal class PhoneChangeInitializer(
    private val viewModel: AddOrChangePhoneViewModel
) : (String, String) -> Unit {
    override fun invoke(phone: String, password: String) {
        viewModel.initializePhoneChange(phone, password)
    }
}
