/*
 * Shows a screen where a user enters a six-digit code sent to their email address, backed by an
 * EmailValidationViewModel supplied through Hilt. EmailValidationScreen collects the model's user,
 * token, resend and validation flows, turns them into plain values and callbacks, and passes them
 * to the stateless EmailValidationView, which draws the title, the address, the pin field and the
 * resend row. A typed code goes from the pin field's preprocessor to onCodeCompleted, which awaits
 * validateEmail in a coroutine and only then passes the returned user id to the caller. A failure
 * in the user, token or resend flow shows its own dialog, whose retry button calls back into the
 * model.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Stateful entry point: it reads the model's flows as Compose state, so any emission from them
 * recomposes this function and rebuilds the view and dialogs from the latest values.
 */
@Composable
fun EmailValidationScreen(
    onEmailValidated: (String) -> Unit,
    model: EmailValidationViewModel = hiltViewModel()
) {
    TrackScreen("validate_email")
    val analytics = LocalAnalyticsService.current
    val coroutineScope = rememberCoroutineScope()
    val userStateFlow by model.userFlow.collectAsState()
    val tokenStateFlow by model.tokenFlow.collectAsState()
    val resendStateFlow by model.resendVerificationCodeFlow.collectAsState()
    val emailValidationFlow by model.emailValidationFlow.collectAsState()
    var showLogoutPopup by remember { mutableStateOf(false) }
    // The overlay flag combines only the user and token states; a code check or resend in progress
    // does not show the overlay through this value.
    val loading = anyLoadingOrUninitialized(userStateFlow, tokenStateFlow)
    val emailValidationState = emailValidationFlow
    // Until the user has loaded successfully, the email text row is given an empty string, so
    // nothing shows while loading or after a failure.
    val email = if (userStateFlow.isSuccess) userStateFlow.success.email else ""

    EmailValidationView(
        loading = loading,
        validationState = emailValidationState,
        email = email,
        onCodeCompleted = { code ->
            coroutineScope.launch {
                // The call runs inside the launched coroutine, so the UI keeps composing
                // meanwhile; a null result ends the coroutine here, so the caller is not told and
                // no analytics event is sent.
                val userId = model.validateEmail(code) ?: return@launch
                onEmailValidated(userId)
                // Logged after onEmailValidated, so the event only records codes for which a user
                // id came back.
                analytics.logEvent("validate_email_code") {
                    value("source", "flow_create_account")
                }
            }
        },
        onResendCodeClick = {
            model.resendEmailActivationCode()
            analytics.logEvent("resend_email_code") {
                // Logged as soon as the resend is requested, whether or not the request later
                // succeeds.
                value("source", "flow_create_account")
            }
        },
        onLogoutClick = { showLogoutPopup = true },
        onResetCodeError = {
            if (emailValidationFlow.isFailed) {
                // Guarded by isFailed so that typing only clears an error and never resets a
                // validation that is loading or has succeeded.
                model.emailValidationFlow.reset()
            }
        },
        manager = model.resendCodeStateManager,
    )

    // The logout confirmation is local UI state; every button and the dismiss handler close it,
    // and only the positive button also calls logout.
    if (showLogoutPopup) {
        GenericDialog(
            onDismissRequest = { showLogoutPopup = false },
            title = stringResource(id = R.string.more_logout_title),
            positiveButton = DialogButton(
                stringResource(id = R.string.more_logout),
                {
                    // The dialog flag is cleared before logout is called, so the popup is gone by
                    // the next composition.
                    showLogoutPopup = false
                    model.logout()
                }
            ),
            negativeButton = DialogButton(
                stringResource(id = R.string.generic_back),
                { showLogoutPopup = false }
            ),
        )
    }

    // This dialog has no dismiss handler or negative button, so the only way out is the retry,
    // which calls loadUser again.
    if (userStateFlow.isFailed) {
        GenericDialog(
            throwable = userStateFlow.failed,
            positiveButton = DialogButton(
                stringResource(id = R.string.generic_retry),
                { model.loadUser() }
            ),
        )
    }

    // A token failure is retried with sendEmailActivationCode, the initial send, rather than the
    // resend call used by the resend row.
    if (tokenStateFlow.isFailed) {
        GenericDialog(
            throwable = tokenStateFlow.failed,
            positiveButton = DialogButton(
                stringResource(id = R.string.generic_retry),
                { model.sendEmailActivationCode() }
            ),
        )
    }

    // Unlike the other error dialogs, this one can be closed: dismissing it and pressing cancel
    // both reset the resend flow, which is what makes isFailed false and hides it.
    if (resendStateFlow.isFailed) {
        GenericDialog(
            onDismissRequest = { model.resendVerificationCodeFlow.reset() },
            throwable = resendStateFlow.failed,
            positiveButton = DialogButton(
                stringResource(id = R.string.generic_retry),
                { model.resendEmailActivationCode() }
            ),
            negativeButton = DialogButton(
                stringResource(id = R.string.generic_cancel),
                { model.resendVerificationCodeFlow.reset() }
            ),
        )
    }
}

/**
 * Stateless: everything it shows comes from its parameters, and all user actions go back out
 * through the callbacks.
 */
@Composable
private fun EmailValidationView(
    loading: Boolean,
    validationState: DataState<Unit>,
    email: String,
    onCodeCompleted: (code: String) -> Unit,
    onResendCodeClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onResetCodeError: () -> Unit,
    manager: ResendCodeStateManager,
) {
    val uriHandler = LocalUriHandler.current
    val remoteConfigService = LocalRemoteConfigService.current
    // The preprocessor runs on every edit of the pin field and returns the new value unchanged, so
    // it only triggers side effects.
    val pinFieldState = rememberFieldState(valuePreprocessor = { _, newValue ->
        if (newValue.isNotEmpty()) {
            // Any non-empty input clears an earlier failure: after a wrong code the field is
            // emptied, and typing the first digit, say "4", resets the validation state so the
            // error styling goes away.
            onResetCodeError()
        }
        // Submit automatically once all six digits are entered
        if (newValue.length == 6) {
            // This must match pinLength on PinTextField. If the two differ, the code is either
            // never submitted or submitted incomplete.
            onCodeCompleted(newValue)
        }
        newValue
    })

    // Runs during composition: a failed validation wipes the entered code, and the isNotEmpty
    // check stops this from writing again on each recomposition. The state stays failed with an
    // empty field, so the error message remains until the user types again.
    if (validationState.isFailed && pinFieldState.value.isNotEmpty()) {
        pinFieldState.value = ""
    }

    val scrollState = rememberScrollState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_logout),
                onNavigationClick = onLogoutClick,
                bgColor = Color.White,
            )
        },
        backgroundColor = Color.White,
    ) { innerPadding ->
        ProgressOverlay(
            loading = loading,
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.validate_email_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(id = R.string.validate_email_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
                Text(
                    text = email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                    color = colorResource(id = R.color.text_highlighted),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                )
                // Error styling follows validationState directly, so it is shown exactly while the
                // last validation is in the failed state.
                PinTextField(
                    fieldState = pinFieldState,
                    pinLength = 6,
                    error = validationState.isFailed,
                    errorMessage = stringResource(id = R.string.validate_email_code_error),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                )
                Spacer(modifier = Modifier.weight(1f))
                // Both the label and the dialer link use the contact number from remote config;
                // tapping contact opens a tel: URI with that number through the platform URI
                // handler.
                VerificationCodeResendView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    phoneNumber = remoteConfigService.contactNumber,
                    resendCodeStateManager = manager,
                    onResendClick = onResendCodeClick,
                    onContactClick = {
                        uriHandler.openUri(
                            "tel:${remoteConfigService.contactNumber}"
                        )
                    }
                )
            }
        }
    }
}

/**
 * Preview of the view alone, with no model: it uses a fixed address, the uninitialized validation
 * state and callbacks that do nothing.
 */
@Preview
@Composable
fun EmailValidationPreview() {
    val coroutineScope = rememberCoroutineScope()
    // The resend manager is given the preview's composition coroutine scope.
    val manager = ResendCodeStateManager(coroutineScope)

    EmailValidationView(
        loading = false,
        validationState = DataState.Uninitialized,
        email = "name@email.com",
        onCodeCompleted = {},
        onResendCodeClick = {},
        onLogoutClick = {},
        onResetCodeError = {},
        manager = manager,
    )
}
