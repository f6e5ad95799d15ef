/*
 * Draws the contact details a guest enters, which are a name, a phone number and an email, as
 * three text fields stacked top to bottom. The caller owns each FieldState, so values and errors
 * live outside this composable. Pressing Next on the keyboard moves focus down to the following
 * field, and pressing Done on the email field, which is the last one, hides the software keyboard.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emailKeyboardOptions
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions

@Composable
fun MessageGuestInfo(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    controller: SoftwareKeyboardController?,
    nameFieldState: FieldState,
    phoneFieldState: FieldState,
    emailFieldState: FieldState
) {
    // The column fills the available width, and each field adds its own 24dp side padding.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // This is the first field, so it has no top padding. Words capitalization starts each part
        // of the name with a capital letter.
        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            fieldState = nameFieldState,
            labelResId = R.string.send_us_a_message_name_label,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
        )
        // This copies the shared phone keyboard options and changes only the IME action, so the
        // key reads Next.
        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 12.dp),
            fieldState = phoneFieldState,
            labelResId = R.string.send_us_a_message_phone_field_hint,
            keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
        )
        // This field uses Done because no field follows it to take focus.
        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 12.dp),
            fieldState = emailFieldState,
            labelResId = R.string.send_us_a_message_email_label,
            keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = remember(controller) {
                    {
                        // The callback is remembered per controller, so the same lambda is reused
                        // until the controller changes. If the controller is null, pressing Done
                        // does nothing.
                        controller?.hide()
                    }
                }
            )
        )
    }
}
