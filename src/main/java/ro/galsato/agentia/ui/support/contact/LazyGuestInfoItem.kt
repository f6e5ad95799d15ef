/*
 * Composable that passes the focus manager, the keyboard controller and the name, phone and email
 * field states straight into MessageGuestInfo, with no state or layout of its own.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController


import ro.galsato.agentia.ui.views.fields.FieldStateImpl

@Composable
internal fun NameAndContactFields(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    nameFieldState: FieldStateImpl,
    phoneFieldState: FieldStateImpl,
    emailFieldState: FieldStateImpl,
) {
            // The keyboard controller may be null and is forwarded as is, under the parameter name
            // controller.
            MessageGuestInfo(
                focusManager = focusManager,
                controller = keyboardController,
                nameFieldState = nameFieldState,
                phoneFieldState = phoneFieldState,
                emailFieldState = emailFieldState
            )
}
