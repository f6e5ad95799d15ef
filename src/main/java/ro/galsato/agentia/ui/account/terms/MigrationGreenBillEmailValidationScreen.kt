/*
 * Drives the email-verification step of green bill activation, where the user enters a six-digit
 * code, can ask for a new one and sees dialogs for success or failure. The screen collects four
 * DataState flows from MigrationGreenBillActivationViewModel and passes the activation state down
 * to a stateless view. That view reports a complete code or a resend tap back to the view model.
 * Each dialog shows while its flow is in a given state and resets that flow on close, which hides
 * the dialog on the next recomposition. Leaving through the app bar resets initFlow before calling
 * onBackClick.
 */
package ro.galsato.agentia.ui.account.terms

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Screen entry point; it owns no state itself and reads everything from the view model's flows, so
 * the view model must outlive this composable for the flows and resendCodeStateManager to keep
 * their values.
 */
@Composable
fun MigrationGreenBillEmailValidationScreen(
    onBackClick: () -> Unit,
    viewModel: MigrationGreenBillActivationViewModel
) {
    // Used below to make the status bar transparent with dark icons over the bg_main background.
    val systemUiController = rememberSystemUiController()

    // Each flow is turned into Compose state, so any emission recomposes the screen and the
    // branches below that test isSuccess or isFailed.
    val initState = viewModel.initFlow.collectAsState()
    val resendState = viewModel.resendVerificationCodeFlow.collectAsState()
    val activationTokenState = viewModel.activationTokenFlow.collectAsState()
    val acceptTermsState = viewModel.acceptTermsFlow.collectAsState()

    // SideEffect runs after every successful composition, so the status bar colour is applied
    // again on each recomposition rather than once.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    BackHandler(enabled = false) {
        viewModel.initFlow.reset()
        onBackClick()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                bgColor = colorResource(id = R.color.bg_main),
                onNavigationClick = {
                    viewModel.initFlow.reset()
                    onBackClick()
                },
            )
        },
        backgroundColor = colorResource(id = R.color.bg_main)
    ) { paddingValues ->
        ProgressOverlay(
            loading = anyLoading(activationTokenState.value, initState.value),
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(id = R.color.bg_main)),
            overlayColor = colorResource(id = R.color.bg_main)
        ) {
            // The activation flow carries a nullable String, and its state decides both the
            // field's error styling and when the code is cleared.
            GreenBillActivationEmailValidationView(
                email = viewModel.email.orEmpty(),
                validationState = activationTokenState.value,
                onCodeCompleted = viewModel::activateGreenBillWithActivationCode,
                onResendCodeClick = viewModel::resendEmailValidationCode,
                onResetCodeError = {
                    if (activationTokenState.value.isFailed) {
                        // Only a failed state is reset, so typing while a request is loading or
                        // has succeeded does not wipe that state; the view calls this on every
                        // non-empty input.
                        viewModel.activationTokenFlow.reset()
                    }
                },
                resendCodeStateManager = viewModel.resendCodeStateManager
            )
        }
    }

    // The success dialog only shows when activation succeeded with no token (the service gives an
    // empty one); a success that carries a token does not open it.
    if (activationTokenState.value.isSuccess &&
        activationTokenState.value.success.isNullOrEmpty()
    ) {
        // Confirming or dismissing both reset the activation flow, which makes the guarding
        // condition false and removes the dialog, and then reload the user status.
        GenericDialog(
            image = painterResource(R.drawable.illustration_electronic_invoice),
            title = stringResource(R.string.green_bill_activation_success_title),
            message = buildAnnotatedString {
                // The message is the success text, a single space, then the email in bold primary
                // colour; with a null email the bold part is empty.
                append(stringResource(R.string.green_bill_activation_success_message))
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.text_primary),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(viewModel.email.orEmpty())
                }
            },
            positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                // Reset comes first, so the dialog is gone before the status reload starts.
                viewModel.activationTokenFlow.reset()
                viewModel.reloadUserStatus()
            },
            onDismissRequest = {
                viewModel.activationTokenFlow.reset()
                viewModel.reloadUserStatus()
            },
        )
    }
    // Retry calls the resend again and does not touch the flow, so this dialog stays up until
    // resendVerificationCodeFlow is no longer failed; Cancel and dismiss reset it.
    if (resendState.value.isFailed) {
        GenericDialog(
            throwable = resendState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                viewModel.resendEmailValidationCode()
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                viewModel.resendVerificationCodeFlow.reset()
            },
            onDismissRequest = { viewModel.resendVerificationCodeFlow.reset() },
        )
    }

    // Failed term acceptance offers only a Close action; closing resets acceptTermsFlow, and no
    // retry is wired here.
    if (acceptTermsState.value.isFailed) {
        GenericDialog(
            throwable = acceptTermsState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.acceptTermsFlow.reset()
            },
            onDismissRequest = { viewModel.acceptTermsFlow.reset() },
        )
    }
}

/**
 * Stateless view for the code entry; all actions go out through the callbacks, so the preview can
 * drive it with no-op lambdas.
 */
@Composable
fun GreenBillActivationEmailValidationView(
    email: String,
    validationState: DataState<String?>,
    onCodeCompleted: (text: String) -> Unit,
    onResendCodeClick: () -> Unit,
    onResetCodeError: () -> Unit,
    resendCodeStateManager: ResendCodeStateManager
) {
    val urlHandler = LocalUriHandler.current
    val remoteConfig = LocalRemoteConfigService.current
    // The preprocessor runs on each edit and returns the text unchanged. For example, typing the
    // sixth digit of "123456" first calls onResetCodeError and then onCodeCompleted with "123456".
    // A shorter value such as "1234" only triggers the reset.
    val state = rememberFieldState(
        valuePreprocessor = { _, s ->
            if (s.isNotEmpty()) {
                onResetCodeError()
            }
            if (s.length == 6) {
                // Submit the code once all 6 digits are entered
                onCodeCompleted(s)
            }
            return@rememberFieldState s
        }
    )
    // After a failed validation the entered code is cleared during composition while the error
    // stays visible. The next digit the user types calls onResetCodeError, which clears the failed
    // state and the error styling.
    if (validationState.isFailed && state.value.isNotEmpty()) {
        state.value = ""
    }
    val scrollableState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollableState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.validate_email_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.validate_email_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 0.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        Text(
            text = email,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp),
            color = colorResource(id = R.color.text_highlighted),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )

        // pinLength must stay equal to the length checked in the preprocessor, or a full field
        // would never submit.
        PinTextField(
            fieldState = state,
            pinLength = 6,
            error = validationState.isFailed,
            errorMessage = stringResource(id = R.string.validate_email_code_error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 36.dp, end = 24.dp)
        )

        Spacer(modifier = Modifier.weight(1f))
        // Shows the resend control driven by resendCodeStateManager; the trailing lambda handles a
        // tap on the contact number.
        VerificationCodeResendView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            phoneNumber = remoteConfig.contactNumber,
            resendCodeStateManager = resendCodeStateManager,
            onResendClick = onResendCodeClick
        ) {
            // Builds a tel: URI from the remote-config contact number and hands it to the platform
            // URI handler to start a call.
            urlHandler.openUri("tel:${remoteConfig.contactNumber}")
        }
    }
}
/**
 * Preview renders the view in its initial Uninitialized state on white, with no-op callbacks and a
 * ResendCodeStateManager bound to the preview's coroutine scope.
 */
@Preview
@Composable
fun MigrationGreenBillEmailValidationPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        GreenBillActivationEmailValidationView(
            email = "email@domain.com",
            validationState = DataState.Uninitialized,
            onCodeCompleted = {},
            onResendCodeClick = {},
            onResetCodeError = {},
            resendCodeStateManager = ResendCodeStateManager(coroutineScope = rememberCoroutineScope())
        )
    }
}
