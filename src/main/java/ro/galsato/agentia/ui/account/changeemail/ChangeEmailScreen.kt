/*
 * Runs a two-step email change in Compose, choosing the step from the token flow of the view
 * model. While that flow is not a success, SetNewEmailView collects a new email, its confirmation
 * and the password and passes them to initializeEmailChange. Once it succeeds,
 * ValidateEmailCodeView shows the email from the success value and waits for a 6-digit code, which
 * goes to changeEmail. Going back from the code step resets the token flow, which shows the first
 * step again instead of leaving the screen. Each failed flow is shown as a dialog whose dismissal
 * resets that flow, so the dialog disappears on the next recomposition.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlin.collections.listOf
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.SimplePasswordTextField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.autofill
import ro.galsato.agentia.ui.views.fields.emailKeyboardOptions
import ro.galsato.agentia.ui.views.fields.emailValidator
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.passwordKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.sameInputValidator
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Reads three state flows from the view model and recomposes on each change; tokenFlow alone
 * decides which step is drawn, and the other two drive the code step and the resend error dialog.
 */
@Composable
fun ChangeEmailScreen(
    onBackClick: () -> Unit,
    model: ChangeEmailViewModel = hiltViewModel(),
) {
    // Set status bar color.
    val systemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true,
        )
    }

    // collectAsState turns each flow into Compose state, so any emission re-runs this function and
    // can switch between the two steps.
    val tokenState by model.tokenFlow.collectAsState()
    val verificationState by model.resendVerificationCodeFlow.collectAsState()
    val changeEmailState by model.changeEmailFlow.collectAsState()

    // System back first steps from the code step back to the form; only from the form does it
    // clear focus and call onBackClick to leave the screen.
    BackHandler {
        if (tokenState.isSuccess) {
            model.tokenFlow.reset()
        } else {
            focusManager.clearFocus()
            onBackClick()
        }
    }

    // The toolbar up button follows the same two cases as system back, but it clears focus in both
    // cases and hides the software keyboard only when leaving the screen.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    focusManager.clearFocus()
                    if (tokenState.isSuccess) {
                        // After this reset tokenState is no longer a success, so the next
                        // recomposition draws SetNewEmailView again.
                        model.tokenFlow.reset()
                    } else {
                        softwareKeyboardController?.hide()
                        onBackClick()
                    }
                }
            )
        },
        backgroundColor = Color.White,
    ) { paddingValues ->
        if (tokenState.isSuccess) {
            // Reading tokenState.success is only reached inside the isSuccess branch, so the email
            // is always taken from a successful token state.
            ValidateEmailCodeView(
                modifier = Modifier.padding(paddingValues),
                state = changeEmailState,
                email = tokenState.success.email,
                onCodeCompleted = { code ->
                    model.changeEmail(code)
                },
                onResendCodeClick = { model.resendVerificationCode() },
                onResetCodeError = {
                    if (changeEmailState.isFailed) {
                        // The reset is guarded so that a keystroke during loading or after success
                        // does not clear those states; only a stale failure is cleared when the
                        // user starts typing a new code.
                        model.changeEmailFlow.reset()
                    }
                },
                onBackClick = onBackClick,
                manager = model.resendCodeStateManager,
            )
        } else {
            // The form sees the whole token state, so it can show its own loading overlay and
            // failure dialog for initializeEmailChange.
            SetNewEmailView(
                modifier = Modifier.padding(paddingValues),
                state = tokenState,
                onContinueClick = { email, password ->
                    model.initializeEmailChange(email, password)
                },
                onResetTokenState = { model.tokenFlow.reset() }
            )
        }
    }

    // Resend failures are checked outside the Scaffold, so their dialog can appear over either
    // step; both dismissal and the close button reset the resend flow, which removes the dialog.
    if (verificationState.isFailed) {
        GenericDialog(
            onDismissRequest = { model.resendVerificationCodeFlow.reset() },
            throwable = verificationState.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = { model.resendVerificationCodeFlow.reset() }
            ),
        )
    }
}

/**
 * Holds the three field states locally and reports a submit only through onContinueClick; progress
 * and errors come in through state and are cleared through onResetTokenState.
 */
@Composable
private fun SetNewEmailView(
    modifier: Modifier = Modifier,
    state: DataState<ChangeEmailTokenState>,
    onContinueClick: (String, String) -> Unit,
    onResetTokenState: () -> Unit,
) {
    // Every new value is trimmed before it is stored, so spaces around a typed or pasted address
    // never reach validation or the callback; the value must be non-empty and pass the email
    // check.
    val emailFieldState = rememberFieldState(
        valuePreprocessor = { _, newValue -> newValue.trim() },
        validator = emptyValidator(R.string.register_email_error)
            .plus(emailValidator(R.string.register_email_invalid_error)),
    )

    // The confirmation gets the same trimming and checks, plus a match check whose lambda reads
    // the current value of the first field each time it runs, so it compares against later edits
    // too.
    val confirmEmailFieldState = rememberFieldState(
        valuePreprocessor = { _, newValue -> newValue.trim() },
        validator = emptyValidator(R.string.register_email_error)
            .plus(emailValidator(R.string.register_email_invalid_error))
            .plus(sameInputValidator(R.string.change_email_mismatch) { emailFieldState.value })
    )

    // The password is neither trimmed nor format-checked; it only has to be non-empty.
    val passwordFieldState = rememberFieldState(
        validator = emptyValidator(R.string.register_password_error)
    )

    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // While the token request is loading, the overlay covers the whole form.
    ProgressOverlay(
        modifier = modifier.fillMaxSize(),
        loading = state.isLoading,
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                text = stringResource(R.string.change_email_title),
                color = colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                text = stringResource(R.string.change_email_description),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato,
            )

            SimpleTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                fieldState = emailFieldState,
                labelResId = R.string.change_email_new_label,
                keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            )

            SimpleTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                fieldState = confirmEmailFieldState,
                labelResId = R.string.change_email_confirmation_label,
                keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            )

            // Arguments are passed by position here; the autofill handler writes straight to
            // passwordFieldState.value instead of going through onValueChange.
            SimplePasswordTextField(
                R.string.change_email_password_label,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .autofill(listOf(AutofillType.Password)) { passwordFieldState.value = it },
                passwordFieldState.value,
                passwordFieldState.status,
                passwordFieldState::onValueChange,
                passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
                KeyboardActions(
                    onDone = {
                        softwareKeyboardController?.hide()
                    }
                ),
            )

            // A tap does nothing unless all three fields are valid; only the first email and the
            // password are passed on, because the match check already ties the confirmation to the
            // first email.
            PrimaryButton(
                onClick = {
                    if (emailFieldState.valid
                        && confirmEmailFieldState.valid
                        && passwordFieldState.valid
                    ) {
                        onContinueClick(emailFieldState.value, passwordFieldState.value)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
                stringId = R.string.generic_continue,
            )
        }
    }

    // A failed token request shows a dialog over the form; both dismissal and close reset the
    // token state, which leaves the form in place with its entered values.
    if (state.isFailed) {
        GenericDialog(
            onDismissRequest = onResetTokenState,
            throwable = state.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = onResetTokenState,
            ),
        )
    }
}

/**
 * Collects the code through a field state whose preprocessor acts as the event hook: typing clears
 * an old error, and reaching six characters submits the code. state reflects changeEmail and
 * drives loading, the error look of the PIN field and the success dialog.
 */
@Composable
private fun ValidateEmailCodeView(
    modifier: Modifier = Modifier,
    state: DataState<Unit>,
    email: String,
    onCodeCompleted: (String) -> Unit,
    onResendCodeClick: () -> Unit,
    onResetCodeError: () -> Unit,
    onBackClick: () -> Unit,
    manager: ResendCodeStateManager,
) {
    val uriHandler = LocalUriHandler.current
    val localRemoteConfig = LocalRemoteConfigService.current

    // The preprocessor runs on each input change and returns the value unchanged; remember keyed
    // on both callbacks rebuilds it only when one of them changes. Example: the field holds
    // "12345" and the user types "6", so newValue is "123456", onResetCodeError runs because the
    // value is non-empty, then onCodeCompleted("123456") runs because its length is 6.
    val codeFieldState = rememberFieldState(
        valuePreprocessor = remember(onResetCodeError, onCodeCompleted) {
            { _: String, newValue: String ->
                if (newValue.isNotEmpty()) {
                    onResetCodeError()
                }
                if (newValue.length == 6) {
                    onCodeCompleted(newValue)
                }
                newValue
            }
        },
    )

    // After a failed check the entered code is cleared during composition so the user must type it
    // again; the error stays visible while the field is empty, and the first new digit resets the
    // failure through onResetCodeError.
    if (state.isFailed && codeFieldState.value.isNotEmpty()) {
        codeFieldState.value = ""
    }

    val scrollState = rememberScrollState()

    // The overlay shows progress while changeEmail is loading.
    ProgressOverlay(
        modifier = modifier.fillMaxSize(),
        loading = state.isLoading,
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                text = stringResource(R.string.validate_email_title),
                color = colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                text = stringResource(R.string.validate_email_description),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                text = email,
                color = colorResource(R.color.text_highlighted),
                fontSize = 16.sp,
            )

            // The PIN length is tied to the completion check of 6 characters in valuePreprocessor
            // above.
            PinTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 36.dp),
                fieldState = codeFieldState,
                pinLength = 6,
                error = state.isFailed,
                errorMessage = stringResource(id = R.string.validate_email_code_error),
            )

            Spacer(modifier = Modifier.weight(1f))

            // The same contact number from remote config is shown in the resend view and used to
            // build the tel: URI when the contact link is tapped.
            VerificationCodeResendView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                phoneNumber = localRemoteConfig.contactNumber,
                resendCodeStateManager = manager,
                onResendClick = onResendCodeClick,
                onContactClick = { uriHandler.openUri("tel:${localRemoteConfig.contactNumber}") },
            )
        }
    }

    // On success both the OK button and dismissal call onBackClick, which leaves the screen
    // without resetting any flow.
    if (state.isSuccess) {
        GenericDialog(
            onDismissRequest = onBackClick,
            message = stringResource(R.string.change_email_success),
            image = painterResource(R.drawable.illustration_success),
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_ok),
                action = onBackClick,
            ),
        )
    }
}

/**
 * Previews the form with an uninitialized state, so no overlay or failure dialog is shown.
 */
@Preview
@Composable
fun SetNewEmailPreview() {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        SetNewEmailView(
            state = DataState.Uninitialized,
            onContinueClick = { _, _ -> },
            onResetTokenState = {},
        )
    }
}

/**
 * Previews the code step; ResendCodeStateManager is built from a scope remembered in this
 * composition, since the preview has no view model to supply one.
 */
@Preview
@Composable
fun ValidateEmailCodePreview() {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // rememberCoroutineScope keeps the same scope across recompositions and cancels it when
        // the preview leaves the composition.
        val scope = rememberCoroutineScope()

        ValidateEmailCodeView(
            state = DataState.Uninitialized,
            email = "test@email.com",
            onCodeCompleted = {},
            onResendCodeClick = {},
            onResetCodeError = {},
            onBackClick = {},
            manager = ResendCodeStateManager(scope),
        )
    }
}
