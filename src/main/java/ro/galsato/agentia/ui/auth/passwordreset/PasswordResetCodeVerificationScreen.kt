/*
 * Runs the password reset code entry step. It collects three state flows from
 * PasswordResetViewModel and derives the loading flag, the username and a phone-or-email flag from
 * them, then passes these with callbacks to a private stateless view. The view owns the PIN field:
 * any typed input clears an earlier verification failure, and six or more characters send the
 * first six for verification. A failed verification empties the field during composition. A failed
 * resend shows a dialog whose dismiss and OK both reset the resend flow.
 */
package ro.galsato.agentia.ui.auth.passwordreset

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.PhoneValidator
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.ValidationSuccess
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Connects the view model to the stateless view. Its own work is analytics logging when a code is
 * submitted, the back handling and the resend error dialog.
 */
@Composable
fun PasswordResetCodeVerificationScreen(viewModel: PasswordResetViewModel, onBackClick: () -> Unit) {
    val analyticsService = LocalAnalyticsService.current

    val verifyCodeState by viewModel.verifyResetCodeFlow.collectAsState()
    val tokenState by viewModel.tokenFlow.collectAsState()
    val resendCodeState by viewModel.resendVerificationCodeFlow.collectAsState()
    // Remembered so one validator instance lasts across recompositions; it is used only to decide
    // whether the username is a phone number.
    val phoneValidator = remember { PhoneValidator("") }

    // Sends the system back gesture to the same callback as the toolbar navigation icon, so both
    // exits behave the same way.
    BackHandler {
        onBackClick()
    }

    // Loading is true while either the token or the verification is loading. Until the token
    // succeeds, the username is empty and isPhone is false, so the email wording is shown by
    // default.
    PasswordResetCodeConfirmationView(
        loading = anyLoading(tokenState, verifyCodeState),
        verifyCodeState,
        username = if (tokenState.isSuccess) tokenState.success.username else "",
        isPhone = if (tokenState.isSuccess) {
            // If the token username passes phone validation, the screen switches to the phone
            // title and description; any other value, such as an email address, keeps the email
            // texts.
            phoneValidator.validate(tokenState.success.username) is ValidationSuccess
        } else false,
        onBackClick = onBackClick,
        onCodeCompleted = {
            viewModel.verifyPasswordResetCode(it)
            analyticsService.logEvent("validate_email_code") {
                // Each submitted code logs the event with this source, so a user who retries after
                // an error produces one event per attempt.
                value("source", "flow_reset_password")
            }
        },
        onResendCodeClick = viewModel::resendPasswordResetVerificationCode,
        onResetCodeError = {
            if(verifyCodeState.isFailed) {
                // Runs only when the last verification failed. Clearing lastCode and resetting the
                // verify flow removes the error state as soon as the user starts typing again;
                // input typed while loading or after success leaves the state unchanged.
                viewModel.lastCode = null
                viewModel.verifyResetCodeFlow.reset()
            }
        },
        resendCodeStateManager = viewModel.resendCodeStateManager
    )

    // The dialog stays composed while the resend state is failed. Dismissing it or pressing OK
    // resets the flow, and that removes the dialog on the next recomposition.
    if(resendCodeState.isFailed) {
        GenericDialog(
            onDismissRequest = viewModel.resendVerificationCodeFlow::reset,
            throwable = resendCodeState.failed,
            positiveButton = DialogButton(
                stringResource(R.string.generic_ok),
                action = viewModel.resendVerificationCodeFlow::reset
            )
        )
    }
}

/**
 * Stateless layout for the step. All state arrives as parameters and every user action goes back
 * through the lambdas, which is what lets the preview render it with no-op callbacks.
 */
@Composable
private fun PasswordResetCodeConfirmationView(
    loading: Boolean,
    verifyCodeState: DataState<Unit>,
    username: String,
    isPhone: Boolean,
    onBackClick: () -> Unit,
    onCodeCompleted: (code: String) -> Unit,
    onResendCodeClick: () -> Unit,
    onResetCodeError: () -> Unit,
    resendCodeStateManager: ResendCodeStateManager
) {
    val linkUriHandler = LocalUriHandler.current
    val remoteConfig = LocalRemoteConfigService.current

    // Any new input clears a previous error; the first six digits are submitted once entered
    val codeField = rememberFieldState(
        valuePreprocessor = { _, newValue ->
            if(newValue.isNotEmpty())
                onResetCodeError()
            if(newValue.length >= 6)
                onCodeCompleted(newValue.take(6))
            newValue
        }
    )

    // Clears the entered digits in composition once verification fails, so the user retypes the
    // code from the start. The isNotEmpty check stops repeated writes on later recompositions
    // while the failed state remains. For example, pasting "1234567" submits "123456"; if that
    // fails, the field is emptied, and the next digit typed resets the failure.
    if(verifyCodeState.isFailed && codeField.value.isNotEmpty())
        codeField.value = ""

    val scrollState = rememberScrollState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Color.White,
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = Color.White
            )
        }
    ) { paddingValues ->
        ProgressOverlay(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            loading = loading
        ) {
            // Vertical scrolling keeps the PIN field and the resend controls reachable on short
            // screens or when the keyboard covers part of the layout.
            Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
                Text(
                    text = stringResource(
                        if (isPhone) R.string.password_reset_phone_code_confirmation_title
                        else R.string.password_reset_email_code_confirmation_title
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                Text(
                    text = stringResource(
                        if (isPhone) R.string.password_reset_phone_code_confirmation_description
                        else R.string.password_reset_email_code_confirmation_description
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )

                // Shows the address or number the code went to; it stays blank until the token
                // state succeeds.
                Text(
                    text = username,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 12.dp),
                    color = colorResource(id = R.color.text_highlighted),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                // pinLength matches the six characters the field's input handler submits, so a
                // full PIN triggers verification exactly once per complete entry.
                PinTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 36.dp),
                    fieldState = codeField,
                    pinLength = 6,
                    error = verifyCodeState.isFailed,
                    errorMessage = stringResource(R.string.password_reset_code_error)
                )

                Spacer(modifier = Modifier.weight(1f))

                // Resend timing and enablement come from the shared ResendCodeStateManager held by
                // the view model, so the countdown state belongs to the view model.
                VerificationCodeResendView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    phoneNumber = remoteConfig.contactNumber,
                    resendCodeStateManager = resendCodeStateManager,
                    onResendClick = onResendCodeClick,
                    onContactClick = {
                        linkUriHandler.openUri("tel:${remoteConfig.contactNumber}")
                    }
                )
            }
        }
    }
}

/**
 * Renders the view in its idle state with the "test" username and email wording, using a
 * ResendCodeStateManager tied to the preview's composition coroutine scope.
 */
@Preview
@Composable
fun PasswordResetCodeConfirmationPreview() {
    PasswordResetCodeConfirmationView(
        false, DataState.Uninitialized, "test", isPhone = false, {}, {}, {},
            {}, resendCodeStateManager = ResendCodeStateManager(rememberCoroutineScope())
    )
}
