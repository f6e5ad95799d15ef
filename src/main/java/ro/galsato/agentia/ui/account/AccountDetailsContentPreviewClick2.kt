package ro.galsato.agentia.ui.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import ro.galsato.agentia.ui.more.UserViewModel

/**
 * Previews account details with sample data; phone, creation date and about text are null to show
 * the empty-field layout.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun AccountDetailsContentPreview() {
    AppTheme {
        AccountDetailsContent(
            user = UserViewModel(
                user = UserInfo(
                    id = "demo-1",
                    username = "agentia-user",
                    name = "Jane Sample",
                    email = "jane.sample@mail.example",
                    phoneNumber = null,
                    createdAt = null,
                    aboutUser = null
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
