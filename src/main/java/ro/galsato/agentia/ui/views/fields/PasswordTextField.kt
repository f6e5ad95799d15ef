/*
 * Builds Compose password inputs on top of SimpleTextField, adding a tap-to-reveal toggle and a
 * list of rule indicators. PasswordTextField reads its value, status and change handler from a
 * ChangePasswordFieldState. Below the field it renders five PasswordCheck rows, each bound to one
 * boolean of that state. Callers are expected to create the state with
 * rememberChangePasswordFieldState, which keeps it across recreation through rememberSaveable and
 * a custom Saver, and then pass it in.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

@Composable
fun SimplePasswordTextField(
    @StringRes labelResId: Int,
    modifier: Modifier = Modifier,
    value: String,
    status: ValidationResult?,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = passwordKeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Each field instance keeps its own reveal flag. The flag uses plain remember rather than
    // rememberSaveable, so after activity recreation the text is masked again.
    var passwordVisible by remember { mutableStateOf(false) }

    SimpleTextField(
        modifier = modifier,
        value = value,
        status = status,
        onValueChange = onValueChange,
        labelResId = labelResId,
        trailingIcon = {
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The drawable follows the flag: ic_field_password_hide while the text is visible,
                // ic_field_password_show while it is masked. The null content description leaves
                // the button with no accessibility label.
                Image(
                    painterResource(
                        if (passwordVisible) {
                            R.drawable.ic_field_password_hide
                        } else {
                            R.drawable.ic_field_password_show
                        }
                    ),
                    null
                )
            }
        },
        visualTransformation = if (passwordVisible) {
            // Only the on-screen rendering changes here. Whether revealed or masked, onValueChange
            // still receives the raw typed text.
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

@Composable
fun PasswordTextField(
    @StringRes labelResId: Int,
    fieldState: ChangePasswordFieldState,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = passwordKeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field's value, status and change callback all come from fieldState, so the text is
        // controlled by the state object. The check rows below read flags from that same object
        // and so follow each edit.
        SimplePasswordTextField(
            labelResId = labelResId,
            value = fieldState.passwordValue,
            status = fieldState.passwordStatus,
            onValueChange = fieldState::onPasswordValueChange,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
        )

        // The first rule row sits 8dp below the field; each following row is spaced 4dp from the
        // previous one.
        PasswordCheck(
            modifier = Modifier.padding(top = 8.dp),
            checked = fieldState.has8Characters,
            stringResId = R.string.password_at_least_8_characters
        )

        PasswordCheck(
            modifier = Modifier.padding(top = 4.dp),
            checked = fieldState.containsLowerCase,
            stringResId = R.string.password_lower_case
        )

        PasswordCheck(
            modifier = Modifier.padding(top = 4.dp),
            checked = fieldState.containsUpperCase,
            stringResId = R.string.password_upper_case
        )

        PasswordCheck(
            modifier = Modifier.padding(top = 4.dp),
            checked = fieldState.containsDigit,
            stringResId = R.string.password_digits
        )

        PasswordCheck(
            modifier = Modifier.padding(top = 4.dp),
            checked = fieldState.containsSpecialCharacters,
            stringResId = R.string.password_special_characters
        )
    }
}

@Composable
fun PasswordCheck(
    modifier: Modifier = Modifier,
    checked: Boolean,
    @StringRes stringResId: Int,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon and the text color switch on the same checked flag, so a row always changes
        // both together.
        Image(
            painterResource(
                if (checked) {
                    R.drawable.ic_password_strength_ok
                } else {
                    R.drawable.ic_password_strength
                }
            ),
            null,
            Modifier.align(Alignment.CenterVertically)
        )
        // Rule labels use 10sp Lato text, drawn in text_green when the rule is met and in
        // text_secondary otherwise.
        Text(
            stringResource(stringResId),
            Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 2.dp),
            color = colorResource(
                if (checked) {
                    R.color.text_green
                } else {
                    R.color.text_secondary
                }
            ),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
        )
    }
}

@Composable
fun rememberChangePasswordFieldState(
    passwordInitialValue: String = "",
    confirmPasswordInitialValue: String = "",
    passwordEmptyError: String,
    confirmPasswordEmptyError: String,
    passwordMismatchError: String,
    securityConditionsError: String,
): ChangePasswordFieldState {
    // The Saver is built with the same four messages as the initializer below. A state restored
    // through it therefore gets the messages passed to this call.
    return rememberSaveable(
        saver = ChangePasswordFieldState.Saver(
            passwordEmptyError = passwordEmptyError,
            confirmPasswordEmptyError = confirmPasswordEmptyError,
            passwordMismatchError = passwordMismatchError,
            securityConditionsError = securityConditionsError
        )
    ) {
        // This lambda runs only when there is nothing saved to restore. No keys are given to
        // rememberSaveable, so later changes to the initial values or messages do not recreate an
        // existing state.
        ChangePasswordFieldState(
            passwordInitialValue = passwordInitialValue,
            confirmPasswordInitialValue = confirmPasswordInitialValue,
            passwordEmptyError = passwordEmptyError,
            confirmPasswordEmptyError = confirmPasswordEmptyError,
            passwordMismatchError = passwordMismatchError,
            securityConditionsError = securityConditionsError
        )
    }
}
