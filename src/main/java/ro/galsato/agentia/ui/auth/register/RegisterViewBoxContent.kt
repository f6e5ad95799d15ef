/*
 * Builds the registration form as a lambda for a Box, laid out as a single vertically scrolling
 * column. The column holds a title, a description, name, email, password and confirmation fields,
 * two agreement checkboxes and a create-account button. The caller creates and owns all state: the
 * field states hold the input, and the checkboxes flip the two agreement MutableStates. The
 * button's RegisterSubmitAction is given all of this state, plus agreementsErrorState and
 * onRegisterClick. Each field's IME Next action moves focus down to the next field, and Done on
 * the confirmation field only hides the keyboard.
 */
package ro.galsato.agentia.ui.auth.register

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.services.RemoteConfigService
import ro.galsato.agentia.ui.views.AgreementCheckbox
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.fields.ChangePasswordFieldState
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.PasswordTextField
import ro.galsato.agentia.ui.views.fields.SimplePasswordTextField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.autofill
import ro.galsato.agentia.ui.views.fields.emailKeyboardOptions
import ro.galsato.agentia.ui.views.fields.passwordKeyboardOptions

/**
 * The function is not composable itself and only returns a composable BoxScope lambda, so resource
 * lookups and state reads run when that lambda is composed. keyboardController is nullable, and
 * when it is null the Done action on the last field does nothing.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun RegisterViewBoxContent(scrollState: ScrollState, nameFieldState: FieldStateImpl, emailFieldState: FieldStateImpl, passwordFieldState: ChangePasswordFieldState, keyboardController: SoftwareKeyboardController?, gdprAgreementState: MutableState<Boolean>, termsAgreementState: MutableState<Boolean>, focusManager: FocusManager, onUrlClick: (String) -> Unit, remoteConfigService: RemoteConfigService, onRegisterClick: (String, String, String, Boolean, Boolean) -> Unit, agreementsErrorState: MutableState<Boolean>): @Composable BoxScope.() -> Unit =
    /**
     * Scrollable registration form shown inside the progress overlay.
     */
    {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {

            // padding(start, top, end) leaves the bottom at zero, so the gap between items comes
            // only from each item's top padding, for example 24dp above the title and 14dp above
            // the description.
            Text(
                text = stringResource(id = R.string.register_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 24.dp, 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )

            // The description is styled like the title but at 14sp with normal weight, so only
            // size and weight set the two apart.
            Text(
                text = stringResource(id = R.string.register_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 14.dp, 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )

            // Words capitalization makes the keyboard capitalize each word of the name.
            // FocusDirection.Down follows on-screen order, so Next from here lands on the email
            // field only while the fields keep this order in the column.
            SimpleTextField(
                fieldState = nameFieldState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 24.dp, 24.dp),
                labelResId = R.string.register_username_label,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            )

            // copy replaces only the IME action, so every other option in emailKeyboardOptions
            // still applies to this field.
            SimpleTextField(
                fieldState = emailFieldState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 8.dp, 24.dp),
                labelResId = R.string.register_email_label,
                keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            )

            // Autofilled new passwords go through onPasswordValueChange, the same path as typing, so the
            // field's validation still applies.
            PasswordTextField(
                labelResId = R.string.register_password_label,
                fieldState = passwordFieldState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 8.dp, 24.dp)
                    .autofill(
                        autofillTypes = listOf(AutofillType.NewPassword),
                        onFill = { passwordFieldState.onPasswordValueChange(it) },
                    ),
                keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            )

            // This field has no state object of its own. It reads its value and status from
            // passwordFieldState and writes edits back through onConfirmPasswordValueChange, and
            // autofill uses the same setter. Done hides the keyboard but does not submit, so the
            // user still has to press the button.
            SimplePasswordTextField(
                labelResId = R.string.register_password_confirmation_label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 12.dp, 24.dp)
                    .autofill(
                        autofillTypes = listOf(AutofillType.NewPassword),
                        onFill = { passwordFieldState.onConfirmPasswordValueChange(it) },
                    ),
                value = passwordFieldState.confirmPasswordValue,
                status = passwordFieldState.confirmPasswordStatus,
                onValueChange = passwordFieldState::onConfirmPasswordValueChange,
                keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            )

            // The handler ignores the checked value it is passed and flips the stored state
            // instead. Writing the MutableState triggers recomposition, which redraws the box from
            // gdprAgreementState.value. The extra 46dp top padding separates the checkboxes from
            // the fields above them.
            AgreementCheckbox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 46.dp, 24.dp),
                checked = gdprAgreementState.value,
                text = stringResource(id = R.string.register_gdpr_agreement),
                onCheckedChange = { gdprAgreementState.value = !gdprAgreementState.value },
                onTextClick = RegisterOpenPrivacyPolicy(onUrlClick, remoteConfigService),
            )

            // Terms use the same flip pattern as the GDPR box but a separate state, so each
            // agreement can be checked on its own. Its text tap handler is also built from
            // onUrlClick and remoteConfigService.
            AgreementCheckbox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 16.dp, 24.dp),
                checked = termsAgreementState.value,
                text = stringResource(id = R.string.register_terms_agreement),
                onCheckedChange = { termsAgreementState.value = !termsAgreementState.value },
                onTextClick = RegisterOpenTermsUrl(onUrlClick, remoteConfigService),
            )

            // RegisterSubmitAction checks the form and both agreements before registering.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp, 30.dp, 24.dp, 16.dp),
                stringId = R.string.register_create_account,
                onClick = RegisterSubmitAction(
                    nameFieldState, emailFieldState, passwordFieldState, focusManager, keyboardController,
                    onRegisterClick, gdprAgreementState, termsAgreementState, agreementsErrorState,
                ),
            )

        }
    }
