/*
 * Runs a two-step flow for adding or changing the account phone number, with all state held in the
 * view model's flows. The first step collects a phone number and a password and calls
 * initializePhoneChange. Once tokenFlow holds a success, the screen switches to the step where the
 * user enters the verification code for the phone carried in that result. changePhoneFlow drives
 * that step's loading overlay, error styling and success dialog. Backing out of the second step
 * resets tokenFlow, which returns to the first step, and a failed code resend shows a retry dialog
 * over either step.
 */
package ro.galsato.agentia.ui.account.changephone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.SmsCodeCompletionEffect
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.autofill
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.SimplePasswordTextField
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions
import ro.galsato.agentia.ui.views.fields.passwordKeyboardOptions
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.phoneValidator
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * isAdd picks the titles in the first step and is passed to changePhone, so one screen serves both
 * adding and changing a number.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddOrChangePhoneScreen(isAdd: Boolean, onBackClick: () -> Unit, model: AddOrChangePhoneViewModel = hiltViewModel()) {
    val systemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is applied again on each recomposition.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Each collected State triggers recomposition when its flow emits, and tokenState alone
    // decides which of the two steps is shown below.
    val tokenState = model.tokenFlow.collectAsState()
    val resendCodeState = model.resendVerificationCodeFlow.collectAsState()
    val changePhoneState = model.changePhoneFlow.collectAsState()

    // System back does the same as the navigation icon: from the code step it only resets the
    // token, which goes back to the first step, and from the first step it leaves. Unlike the
    // icon, it does not hide the keyboard.
    BackHandler {
        if (tokenState.value.isSuccess) {
            model.tokenFlow.reset()
        } else {
            focusManager.clearFocus()
            onBackClick.invoke()
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    if (tokenState.value.isSuccess) {
                        // Resetting tokenFlow is what returns the user to SetNewPhoneView, because
                        // the branch on tokenState below no longer sees a success.
                        model.tokenFlow.reset()
                    } else {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onBackClick.invoke()
                    }
                }
            )
        },
        backgroundColor = Color.White
    ) {

        // Only a successful token shows code entry. Uninitialized, loading and failed tokens all
        // stay on the first step, which draws its own overlay and error dialog for them.
        if (tokenState.value.isSuccess) {
            ValidatePhoneCodeView(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize(),
                changePhoneState = changePhoneState.value,
                phone = tokenState.value.success.phone,
                onCodeCompleted = { code -> model.changePhone(code, isAdd) },
                onResendCodeClick = { model.resendVerificationCode() },
                onResetCodeError = {
                    if (changePhoneState.value.isFailed) {
                        // This is called on every non-empty code edit. Resetting only when the
                        // result has failed keeps a loading or successful result from being wiped
                        // while the field changes.
                        model.changePhoneFlow.reset()
                    }
                },
                onBackClick = onBackClick,
                resendCodeStateManager = model.resendCodeStateManager,
                viewModel = model
            )
        } else {
            SetNewPhoneView(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize(),
                isAdd = isAdd,
                state = tokenState.value,
                onContinueClick = { token, password ->
                    model.initializePhoneChange(token, password)
                },
                onResetTokenState = { model.tokenFlow.reset() }
            )
        }

    }

    // Resend errors are shown here rather than inside the code step. Retry calls
    // resendVerificationCode again, while Cancel and dismiss reset the flow, which removes the
    // dialog on the next recomposition.
    if (resendCodeState.value.isFailed) {
        GenericDialog(
            onDismissRequest = { model.resendVerificationCodeFlow.reset() },
            throwable = resendCodeState.value.failed,
            positiveButton = DialogButton(stringResource(id = R.string.generic_retry)) { model.resendVerificationCode() },
            negativeButton = DialogButton(stringResource(id = R.string.generic_cancel)) { model.resendVerificationCodeFlow.reset() }
        )
    }
}

/**
 * First step of the flow. It filters and validates the fields locally and passes on values only
 * when both are valid, showing the token request's loading and failure states.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SetNewPhoneView(
    modifier: Modifier = Modifier,
    isAdd: Boolean,
    state: DataState<ChangePhoneTokenState>,
    onContinueClick: (String, String) -> Unit,
    onResetTokenState: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The preprocessor drops every non-digit, so a pasted "0712 345 678" is stored as
    // "0712345678". The empty check and the phone-format check are combined with + into one
    // validator.
    val phoneState = rememberFieldState(
        valuePreprocessor = { _, newValue -> newValue.filter { char -> char.isDigit() } },
        validator = emptyValidator(R.string.setup_phone_field_error) + phoneValidator(R.string.setup_phone_phone_error)
    )
    val passwordState = rememberFieldState(validator = emptyValidator(R.string.register_password_error))
    val scrollState = rememberScrollState()

    // Both vals are assigned in exactly one branch of the if below, chosen by isAdd.
    val title: String
    val description: String

    if (isAdd) {
        title = stringResource(id = R.string.add_phone_title)
        description = stringResource(id = R.string.add_phone_description)
    } else {
        title = stringResource(id = R.string.change_phone_title)
        description = stringResource(id = R.string.change_phone_description)
    }

    // Covers the whole form while the token request is loading.
    ProgressOverlay(loading = state.isLoading, modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato
            )

            // Lays out the fixed country prefix and the phone field side by side. The typed value
            // holds only the digits, never the prefix shown next to it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A fixed 56dp by 72dp box holds the flag and prefix text, and its bottom Divider
                // draws an underline beside the text field's own indicator.
                Box(
                    modifier = Modifier
                        .height(56.dp)
                        .width(72.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 4.dp, top = 12.dp, end = 8.dp)
                            .align(Alignment.BottomCenter),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.flag_ro), contentDescription = null)
                        Text(
                            text = stringResource(id = R.string.setup_phone_field_prefix),
                            modifier = Modifier.padding(start = 10.dp),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 14.sp
                        )
                    }

                    Divider(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.text_field_indicator)
                    )
                }

                // Takes the remaining row width. The Next action moves focus down to the password
                // field.
                SimpleTextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    fieldState = phoneState,
                    labelResId = R.string.setup_phone_field_hint,
                    keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                )
            }

            // The autofill modifier sends a filled password through the same onValueChange as
            // typing, so the preprocessing and validation of passwordState apply to both.
            SimplePasswordTextField(
                labelResId = R.string.change_phone_password_label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .autofill(
                        autofillTypes = listOf(AutofillType.Password),
                        onFill = { value -> passwordState.onValueChange(value) }
                    ),
                value = passwordState.value,
                status = passwordState.status,
                onValueChange = passwordState::onValueChange,
                keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboard?.hide() })
            )

            // The phone field is checked first and then the password field; if either is invalid,
            // the click returns without calling onContinueClick. The phone digits are passed as
            // the first argument, which the caller's lambda names token.
            PrimaryButton(
                onClick = {
                    if (!phoneState.valid) {
                        return@PrimaryButton
                    }
                    if (!passwordState.valid) {
                        return@PrimaryButton
                    }
                    onContinueClick(phoneState.value, passwordState.value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
                stringId = R.string.generic_continue
            )
        }
    }

    // OK and dismiss both call onResetTokenState, which clears the failure. That removes this
    // dialog and keeps the user on this step with the fields still filled.
    if (state.isFailed) {
        GenericDialog(
            onDismissRequest = onResetTokenState,
            throwable = state.failed,
            positiveButton = DialogButton(stringResource(id = R.string.generic_ok), onResetTokenState)
        )
    }
}

/**
 * Second step of the flow. It submits the code once six characters are entered, whether typed or
 * supplied by the SMS effect, and it shows the result through changePhoneState.
 */
@Composable
fun ValidatePhoneCodeView(
    modifier: Modifier = Modifier,
    changePhoneState: DataState<Unit>,
    phone: String,
    onCodeCompleted: (String) -> Unit,
    onResendCodeClick: () -> Unit,
    onResetCodeError: () -> Unit,
    onBackClick: () -> Unit,
    resendCodeStateManager: ResendCodeStateManager,
    viewModel: AddOrChangePhoneViewModel
) {
    val uriHandler = LocalUriHandler.current
    val remoteConfigService = LocalRemoteConfigService.current

    // Runs on every edit of the code field, not only when a digit is added. Any non-empty input
    // first clears a failed change-phone result, so the error styling goes away as soon as the
    // user starts typing again. On reaching exactly 6 characters the code is submitted, which
    // matches pinLength = 6 on the PinTextField. A 7th character is not checked here, so the
    // cap comes from the PinTextField.
    val pinFieldState = rememberFieldState(valuePreprocessor = { _, new ->
        if (new.isNotEmpty()) {
            onResetCodeError.invoke()
        }
        if (new.length == 6) {
            onCodeCompleted.invoke(new)
        }
        new
    })

    // This runs during composition. After a failed attempt it empties the field once, and then the
    // condition no longer holds, so it does not repeat. The failed state, and with it the error
    // styling, stays until the next non-empty edit calls onResetCodeError.
    if (changePhoneState.isFailed && pinFieldState.value.isNotEmpty()) {
        pinFieldState.value = ""
    }

    // A code received by SMS is written straight into the field and submitted directly, without
    // going through the preprocessor's length check.
    SmsCodeCompletionEffect(viewModel, onCodeReceived = {
        pinFieldState.value = it
        onCodeCompleted.invoke(it)
    })

    val scrollState = rememberScrollState()

    // Blocks input while the changePhone request is loading.
    ProgressOverlay(loading = changePhoneState.isLoading, modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Text(
                text = stringResource(id = R.string.validate_phone_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            Text(
                text = stringResource(id = R.string.validate_phone_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato
            )
            // Shows the phone carried in the token success, so the user can see which number the
            // code was sent to.
            Text(
                text = phone,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                color = colorResource(id = R.color.text_highlighted),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

            // pinLength 6 matches the length that triggers submission in the preprocessor above.
            // The error message is shown while changePhoneState is failed.
            PinTextField(
                fieldState = pinFieldState,
                pinLength = 6,
                error = changePhoneState.isFailed,
                errorMessage = stringResource(id = R.string.validate_phone_code_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 30.dp, end = 24.dp)
            )

            // The weighted Spacer takes the leftover height and pushes the resend view toward the
            // bottom when the content is shorter than the screen.
            Spacer(modifier = Modifier.weight(1f))

            // The contact number comes from the remote config service. The contact action hands a
            // tel: URI to the URI handler, which opens the phone dialer with that number.
            VerificationCodeResendView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                phoneNumber = remoteConfigService.contactNumber,
                resendCodeStateManager = resendCodeStateManager,
                onResendClick = onResendCodeClick,
                onContactClick = {
                    uriHandler.openUri("tel:${remoteConfigService.contactNumber}")
                }
            )
        }
    }

    // On success, both OK and dismiss call onBackClick, leaving the screen. changePhoneFlow is not
    // reset here.
    if (changePhoneState.isSuccess) {
        GenericDialog(
            onDismissRequest = onBackClick,
            message = stringResource(id = R.string.change_phone_success),
            image = painterResource(id = R.drawable.illustration_success),
            positiveButton = DialogButton(stringResource(id = R.string.generic_ok), onBackClick)
        )
    }
}

/**
 * Preview of the change variant of the first step. With an Uninitialized state, neither the
 * overlay nor the error dialog appears.
 */
@Preview("Set Phone", showSystemUi = true, showBackground = false, device = "id:pixel_3a_xl")
@Composable
private fun SetNewPhoneChangePreview() {
    Box(modifier = Modifier.background(color = Color.White)) {
        SetNewPhoneView(
            isAdd = false,
            state = DataState.Uninitialized,
            onContinueClick = { _, _ -> },
            onResetTokenState = {}
        )
    }
}

/**
 * Same preview with isAdd set, which shows the add title and description instead.
 */
@Preview("Set Phone", showSystemUi = true, showBackground = false, device = "id:pixel_3a_xl")
@Composable
private fun SetNewPhoneAddPreview() {
    Box(modifier = Modifier.background(color = Color.White)) {
        SetNewPhoneView(
            isAdd = true,
            state = DataState.Uninitialized,
            onContinueClick = { _, _ -> },
            onResetTokenState = {}
        )
    }
}

/**
 * Preview of the code step. It builds a ResendCodeStateManager with a coroutine scope tied to the
 * composition and obtains the view model through hiltViewModel.
 */
@Preview("Validate Code", showSystemUi = true, showBackground = false, device = "id:pixel_3a_xl")
@Composable
private fun ValidatePhoneCodePreview() {
    Box(modifier = Modifier.background(color = Color.White)) {
        ValidatePhoneCodeView(
            changePhoneState = DataState.Uninitialized,
            phone = "0700000000",
            onCodeCompleted = {},
            onResendCodeClick = {},
            onResetCodeError = {},
            onBackClick = {},
            resendCodeStateManager = ResendCodeStateManager(rememberCoroutineScope()),
            viewModel = hiltViewModel()
        )
    }
}
