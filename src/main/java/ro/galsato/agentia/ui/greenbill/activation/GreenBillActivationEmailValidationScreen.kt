/*
 * Drives the email validation step of green bill activation, where the user types a six-digit code
 * sent to their email. The screen collects the view model's init, activation token and resend
 * flows as state. These states choose what is shown: a loading overlay, a code error, or one of
 * several dialogs. A typed six-digit code goes to the view model. Success reaches the caller
 * through onGreenBillEmailValidated, either directly or after a rate-app dialog. Leaving by back
 * or the up icon resets the init flow first.
 */
package ro.galsato.agentia.ui.greenbill.activation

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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.support.feedback.RateAppDialog
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Stateful wrapper around GreenBillActivationEmailValidationView. It turns view model flows into
 * dialogs and navigation callbacks, and no state is kept here except the rate-app dialog flag.
 */
@Composable
fun GreenBillActivationEmailValidationScreen(
    emailChange: Boolean,
    onGreenBillEmailValidated: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: GreenBillActivationViewModel
) {
    val systemUiController = rememberSystemUiController()
    // collectAsState makes this composable recompose on every emission, so each dialog below
    // appears or disappears as its flow's state changes.
    val initState = viewModel.initFlow.collectAsState()
    val resendCodeState = viewModel.resendVerificationCodeFlow.collectAsState()
    val activationTokenState = viewModel.activationTokenFlow.collectAsState()
    // Remembered across recompositions and set to true only from the success dialog's OK button.
    // Its dialog then replaces the success dialog once the token state is reset.
    val showingRateAppDialog = remember { mutableStateOf(false) }
    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is set again on each recomposition.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }
    // System back behaves like the up icon in the top bar: the init state is reset before
    // onBackClick, so an old init result is not left in the flow.
    BackHandler {
        viewModel.initFlow.reset()
        onBackClick()
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = colorResource(R.color.bg_main),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = {
                    viewModel.initFlow.reset()
                    onBackClick()
                },
                bgColor = colorResource(R.color.bg_main)
            )
        },
        content = { paddingValues ->
            val isLoading = anyLoading(activationTokenState.value, initState.value)
            ProgressOverlay(
                loading = isLoading,
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(colorResource(R.color.bg_main)),
                overlayColor = colorResource(R.color.bg_main)
            ) {
                // The third lambda is the view's onResetCodeError. It runs whenever the code field
                // gets non-empty input.
                GreenBillActivationEmailValidationView(
                    viewModel.email,
                    activationTokenState.value,
                    { viewModel.activateGreenBillWithActivationCode(it) },
                    { viewModel.resendEmailValidationCode() },
                    {
                        // Only a failed state is cleared, so the error message goes away as the
                        // user starts retyping. A loading or successful activation state is left
                        // untouched.
                        if (activationTokenState.value.isFailed) {
                            viewModel.activationTokenFlow.reset()
                        }
                    },
                    viewModel.resendCodeStateManager
                )
            }
        },
    )

    // region Successful validation
    if (activationTokenState.value.isSuccess &&
        activationTokenState.value.success.isNullOrEmpty()
    ) {
        // Shown only for a success whose value is null or empty. For example, success("") opens
        // this dialog, while success("abc") does not.
        GenericDialog(
            image = painterResource(R.drawable.illustration_electronic_invoice),
            title = stringResource(R.string.green_bill_activation_success_title),
            message = buildAnnotatedString {
                val successMessage = stringResource(R.string.green_bill_activation_success_message)
                val highlightedEmailColor = colorResource(R.color.text_primary)
                // The message is the success text, one space, then the email in bold with the
                // primary text color.
                append(successMessage)
                append(" ")
                withStyle(
                    SpanStyle(
                        color = highlightedEmailColor,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(viewModel.email)
                }
            },
            positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                // The token state is reset before leaving so the success dialog, which shows while
                // the state is a success with no token, is not shown again when this screen
                // recomposes.
                viewModel.activationTokenFlow.reset()
                // If the rate-app dialog is chosen, onGreenBillEmailValidated is held back until
                // that dialog is dismissed. Otherwise it is called at once.
                viewModel.updateFeedbackDialogActions()
                if (viewModel.shouldShowRateAppDialog) {
                    showingRateAppDialog.value = true
                } else {
                    onGreenBillEmailValidated()
                }
            },
            onDismissRequest = {
                viewModel.activationTokenFlow.reset()
                onGreenBillEmailValidated()
            }
        )
    }
    // endregion

    // region Failed greenbill initialization
    if (initState.value.isFailed) {
        // Stays visible while the init state is failed. Retry calls initGreenBill again with the
        // same email. Cancel resets the state and leaves the screen, the same as back.
        GenericDialog(
            throwable = initState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                viewModel.initGreenBill(viewModel.email)
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                viewModel.initFlow.reset()
                onBackClick()
            },
        )
    }
    // endregion

    // region Failed code resend
    if (resendCodeState.value.isFailed) {
        // Cancel and dismiss both reset the resend state, which removes this dialog on the next
        // recomposition. Retry calls resendEmailValidationCode, which produces the next state.
        GenericDialog(
            throwable = resendCodeState.value.failed,
            onDismissRequest = {
                viewModel.resendVerificationCodeFlow.reset()
            },
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                viewModel.resendEmailValidationCode()
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                viewModel.resendVerificationCodeFlow.reset()
            },
        )
    }
    // endregion

    if (showingRateAppDialog.value) {
        // Reached only through the success dialog's OK button. Dismissing it clears the flag and
        // finishes the step.
        RateAppDialog(
            true,
            onDismiss = {
                showingRateAppDialog.value = false
                onGreenBillEmailValidated()
            },
            viewModel = viewModel.rateAppViewModel
        )
    }
}

/**
 * Holds no state except the entered code. Whether the error is shown comes only from
 * validationState, and every action is passed back up through the callbacks.
 */
@Composable
fun GreenBillActivationEmailValidationView(
    email: String,
    validationState: DataState<out String>,
    onCodeCompleted: (String) -> Unit,
    onResendCodeClick: () -> Unit,
    onResetCodeError: () -> Unit,
    resendCodeStateManager: ResendCodeStateManager
) {
    val uriHandler = LocalUriHandler.current
    val remoteConfigService = LocalRemoteConfigService.current
    // The preprocessor runs on each change to the field and returns the value unchanged. Any
    // non-empty input clears a previous error, and reaching six characters submits the code. For
    // example, typing "12345" and then "6" gives "123456", which has length 6 and calls
    // onCodeCompleted("123456").
    val codeState = rememberFieldState(
        valuePreprocessor = { _, newValue ->
            if (newValue.isNotEmpty()) {
                onResetCodeError()
            }
            if (newValue.length == 6) {
                onCodeCompleted(newValue)
            }
            newValue
        }
    )
    // After a failed validation, the entered code is cleared during composition so the user types
    // a new one. The isNotEmpty check means this write happens only once per failure, not on every
    // recomposition.
    if (validationState.isFailed && codeState.value.isNotEmpty()) {
        codeState.value = ""
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.validate_email_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.validate_email_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 8.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        Text(
            text = email,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 12.dp),
            color = colorResource(R.color.text_highlighted),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        // The pin length of 6 matches the length check in the preprocessor above. If one is
        // changed, the other must change with it, or the code will never be submitted.
        PinTextField(
            fieldState = codeState,
            pinLength = 6,
            error = validationState.isFailed,
            errorMessage = stringResource(R.string.validate_email_code_error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 36.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        // The contact number comes from remote config. The trailing lambda handles taps on the
        // number and opens it as a tel: URI, which usually starts the phone dialer.
        VerificationCodeResendView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            phoneNumber = remoteConfigService.contactNumber,
            resendCodeStateManager = resendCodeStateManager,
            onResendClick = onResendCodeClick
        ) {
            uriHandler.openUri("tel:${remoteConfigService.contactNumber}")
        }
    }
}

/**
 * Renders the view alone in its uninitialized state, with a placeholder email and no-op callbacks.
 * No view model is needed.
 */
@Composable
fun GreenBillActivationEmailValidationPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The resend manager needs a coroutine scope. This one is remembered, so it stays the same
        // across recompositions and is cancelled when the preview leaves composition.
        val coroutineScope = rememberCoroutineScope()
        GreenBillActivationEmailValidationView(
            email = "email@domain.com",
            validationState = DataState.Uninitialized,
            onCodeCompleted = {},
            onResendCodeClick = {},
            onResetCodeError = {},
            resendCodeStateManager = ResendCodeStateManager(coroutineScope)
        )
    }
}
