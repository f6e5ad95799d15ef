/*
 * Supplies a design-time preview of the account details body by wrapping a sample User in
 * UserViewModel and passing it to AccountDetailsContent under the app theme.
 */
package ro.galsato.agentia.ui.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.UserStatus
import ro.galsato.agentia.ui.more.UserViewModel
import ro.galsato.agentia.ui.theme.MyGalsatoTheme

/**
 * Previews account details with sample data; phone and deletion date are null to show the
 * empty-field layout.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun AccountDetailsContentPreview() {
    MyGalsatoTheme {
        // Every action callback is an empty lambda, so the buttons render in the preview but open
        // no screen and no popup; the ACTIVE status and agreed terms are fixed sample values.
        AccountDetailsContent(
            user = UserViewModel(
                user = User(
                    id = "demo-1",
                    name = "Jane Sample",
                    email = "jane.sample@mail.example",
                    phone = null,
                    status = UserStatus.ACTIVE,
                    deleteAt = null,
                    termsAgreed = true,
                ),
            ),
            onEditNameClick = {},
            onChangeEmailClick = {},
            onChangePhoneClick = {},
            onAddPhoneClick = {},
            onChangePasswordClick = {},
            onDeleteAccountClick = {}
        )
    }
}
