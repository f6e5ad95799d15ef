/*
 * Builds the login screen in Compose. LoginScreen connects the view model's login flow and the
 * analytics service to LoginView, which owns the form. LoginView holds the field state, checks the
 * fields, and only then reports the username and password upward. Typed text goes through each
 * field's preprocessor and validators, then through isFormValid, then to viewModel.login. The flow
 * state that comes back drives the loading overlay and, when it has failed, an error dialog whose
 * buttons call reset on the flow.
 */
package ro.galsato.agentia.ui.auth.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.galsato.agentia.R
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.SecondaryButton
import ro.galsato.agentia.ui.views.fields.SimplePasswordTextField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.autofill
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.passwordKeyboardOptions
import ro.galsato.agentia.ui.views.fields.phoneEmailValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.userIDKeyboardOptions
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

/**
 * Preview of the form with loading off and callbacks that do nothing, so no view model or
 * analytics service is needed.
 */
@Preview
@Composable
fun LoginPreview() {
    // Arguments are positional here: loading, skip, reset password, register, and a login callback
    // that ignores both strings.
    LoginView(false, {}, {}, {}, { _, _ -> })
}

/**
 * Wraps each callback so it logs an analytics event before it delegates; the skip button goes
 * straight to viewModel.skipLogin and logs nothing.
 */
@Composable
fun LoginScreen(
    onResetPassword: () -> Unit,
    onRegister: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Reports this screen to analytics under the name login.
    TrackScreen("login")

    val service = LocalAnalyticsService.current
    // collectAsState recomposes this function on every emission of loginFlow, so isLoading and
    // isFailed below always read the latest state.
    val state by viewModel.loginFlow.collectAsState()

    // The first two arguments are positional: the loading flag from the state, then the view
    // model's skip method as onSkipLogin.
    LoginView(
        state.isLoading,
        viewModel::skipLogin,
        onResetPassword = {
            service.logEvent("click_reset_password")
            onResetPassword()
        },
        onRegister = {
            service.logEvent("click_create_account")
            onRegister()
        },
        onLoginClick = { username, password ->
            service.logEvent("click_login")
            viewModel.login(username, password)
        },
    )

    // The dialog stays in the composition for as long as the state reads as failed. Both
    // dismissing it and pressing OK call reset on loginFlow, so leaving the failed state is what
    // closes it.
    if (state.isFailed) {
        // The throwable carried by the failed state is handed to the dialog to display.
        GenericDialog(
            onDismissRequest = viewModel.loginFlow::reset,
            throwable = state.failed,
            image = painterResource(R.drawable.illustration_notfound),
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_ok),
                action = viewModel.loginFlow::reset,
            )
        )
    }
}

/**
 * Holds no network state of its own; everything outside the form comes in through the loading flag
 * and the four callbacks.
 */
@Composable
private fun LoginView(
    loading: Boolean,
    onSkipLogin: () -> Unit,
    onResetPassword: () -> Unit,
    onRegister: () -> Unit,
    onLoginClick: (username: String, password: String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    val usernameFieldState = rememberFieldState(
        // drop surrogate characters (e.g. emoji) and surrounding whitespace
        valuePreprocessor = { _, newValue -> newValue.filter { !it.isSurrogate() }.trim() },
        validator = emptyValidator(R.string.login_username_empty_error) +
            phoneEmailValidator(R.string.login_username_error),
    )
    // The password has no preprocessor, so spaces and other characters are kept as typed; only
    // emptiness is checked.
    val passwordFieldState = rememberFieldState(
        validator = emptyValidator(R.string.login_password_error),
    )

    // The scroll state is remembered across recompositions so the Column keeps its position while
    // the loading flag changes.
    val scrollState = rememberScrollState()
    Surface(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()) {
        // The form is passed as the content of ProgressOverlay, together with the loading flag.
        ProgressOverlay(
            loading = loading,
            modifier = Modifier.fillMaxSize(),
            content = {
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    // The skip button is aligned to the top end, above the logo.
                    SecondaryButton(
                        onClick = onSkipLogin,
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(16.dp),
                        stringId = R.string.login_skip,
                        textColor = colorResource(id = R.color.text_primary)
                    )

                    Image(
                        painter = painterResource(R.drawable.logo_app),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 24.dp, top = 24.dp)
                    )

                    Text(
                        text = stringResource(R.string.login_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 94.dp, end = 24.dp),
                        color = colorResource(R.color.text_primary),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato
                    )
                    Text(
                        text = stringResource(R.string.login_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    // Autofill of an email address or a national phone number calls the same
                    // onValueChange as typing does. The keyboard's Next action moves focus down to
                    // the password field.
                    SimpleTextField(
                        fieldState = usernameFieldState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 30.dp, end = 24.dp)
                            .autofill(
                                autofillTypes = listOf(
                                    AutofillType.EmailAddress,
                                    AutofillType.PhoneNumberNational
                                ),
                                onFill = usernameFieldState::onValueChange
                            ),
                        labelResId = R.string.login_username_label,
                        keyboardOptions = userIDKeyboardOptions.copy(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) }
                        )
                    )

                    // Unlike the username field, this one takes the value, status and change
                    // handler separately from passwordFieldState. Done only hides the keyboard; it
                    // does not submit the form.
                    SimplePasswordTextField(
                        value = passwordFieldState.value,
                        status = passwordFieldState.status,
                        onValueChange = passwordFieldState::onValueChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                            .autofill(
                                autofillTypes = listOf(AutofillType.Password),
                                onFill = passwordFieldState::onValueChange
                            ),
                        labelResId = R.string.login_password_label,
                        keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onDone = { keyboardController?.hide() }
                        )
                    )

                    // The parameter onLoginClick is not yet shadowed inside this initializer, so
                    // the call below goes to the parameter. After this line the name means this
                    // local lambda, which is what PrimaryButton receives.
                    val onLoginClick = {
                        if (isFormValid(usernameFieldState, passwordFieldState)) {
                            // Focus is cleared and the keyboard hidden before the callback, so the
                            // keyboard is gone when loading starts.
                            focusManager.clearFocus()
                            keyboardController?.hide()

                            // The username is trimmed once more here, although the preprocessor
                            // already trims it; the password is passed on unchanged.
                            onLoginClick(
                                usernameFieldState.value.trim(),
                                passwordFieldState.value
                            )
                        }
                    }

                    PrimaryButton(
                        onClick = onLoginClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                        stringId = R.string.login_button,
                    )
                    SecondaryButton(
                        onClick = onResetPassword,
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        stringId = R.string.login_forgot_password,
                    )

                    // The weighted spacer takes whatever vertical space is left between the
                    // reset-password button and the register button.
                    Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                    // The register button is the last item in the Column and carries the only
                    // bottom padding, 24dp.
                    PrimaryOutlinedButton(
                        onClick = onRegister,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp),
                    ) {
                        // The button's label comes from login_register_button.
                        Text(text = stringResource(R.string.login_register_button))
                    }
                }
            }
        )
    }
}
