/*
 * Lets the user confirm a phone number by entering a six-digit code sent by SMS, with options to
 * resend the code or skip the step. PhoneValidationScreen reads two view model flows: the
 * validation state shows the progress overlay and the field error, and the resend state opens a
 * retry dialog when it fails. PhoneValidationView owns the pin field and passes each complete
 * code, whether typed or filled in by SmsCodeCompletionEffect, to onCodeCompleted. The screen then
 * launches validatePhone in its coroutine scope and, on a non-null result, logs an analytics event
 * and calls onPhoneValidated. Any edit to the field resets the validation flow, and a failed
 * validation empties the field.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.SmsCodeCompletionEffect
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

/**
 * Connects the view model to the form and the dialogs. phoneToken and phone are passed into every
 * validate and resend call. The navigation callbacks are only invoked: on success, on back, and on
 * skip, which can come from either the skip dialog or cancelling a failed resend.
 */
@Composable
fun PhoneValidationScreen(
    phone: String,
    phoneToken: String,
    onPhoneValidated: () -> Unit,
    onSkipClick: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: PhoneValidationViewModel = hiltViewModel()
) {
    val analyticsService: AnalyticsService = LocalAnalyticsService.current
    val coroutineScope = rememberCoroutineScope()
    // resendState only decides whether the retry dialog appears; validationState drives both the
    // overlay and the field's error flag.
    val resendState by viewModel.resendVerificationCodeFlow.collectAsState()
    val validationState by viewModel.phoneValidationFlow.collectAsState()
    // Kept with remember, so the dialog's open state lasts only as long as this composition.
    var showSkipDialog by remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                actions = {
                    IconButton(onClick = { showSkipDialog = true }, content = ComposableSingletonsPhoneValidationScreen.lambda1)
                }
            )
        }
    ) {
        // The form is covered while validation is loading, which keeps a second code from being
        // typed in during a request.
        ProgressOverlay(loading = validationState.isLoading, modifier = Modifier.padding(it).fillMaxSize()) {
            PhoneValidationView(
                validationState,
                phone,
                { code ->
                    coroutineScope.launch {
                        // validatePhone runs in the composition's coroutine scope, so it is
                        // cancelled if the screen leaves composition. Only a non-null result
                        // counts as success; a null result skips both the event and navigation.
                        viewModel.validatePhone(phoneToken, code, phone)?.also {
                            analyticsService.logEvent("validate_phone_code") {
                                value("source", "flow_create_account")
                            }
                            onPhoneValidated()
                        }
                    }
                },
                {
                    // Called straight from the click without a coroutine. The analytics event is
                    // logged whether or not the resend later succeeds.
                    viewModel.resendPhoneActivationCode(phoneToken, phone)
                    analyticsService.logEvent("resend_phone_code") {
                        value("source", "flow_create_account")
                    }
                },
                { viewModel.phoneValidationFlow.reset() },
                manageableStateManager = viewModel.resendCodeStateManager,
                model = viewModel
            )
        }
    }

    // Retry sends the same request again. Cancel resets the resend flow first, so the dialog does
    // not return on the next recomposition, and then leaves through the skip path.
    if (resendState.isFailed) {
        GenericDialog(
            throwable = resendState.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = {
                    viewModel.resendPhoneActivationCode(phoneToken, phone)
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_cancel),
                action = {
                    viewModel.resendVerificationCodeFlow.reset()
                    onSkipClick()
                }
            )
        )
    }

    // Skip closes the dialog and calls onSkipClick. Back and dismissing outside the dialog only
    // close it, leaving the user on the code form.
    if (showSkipDialog) {
        GenericDialog(
            title = stringResource(R.string.validate_phone_code_not_received_title),
            message = stringResource(R.string.validate_phone_code_not_received_description),
            positiveButton = DialogButton(
                text = stringResource(R.string.validate_phone_code_not_received_skip),
                action = {
                    showSkipDialog = false
                    onSkipClick()
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_back),
                action = {
                    showSkipDialog = false
                }
            ),
            onDismissRequest = { showSkipDialog = false }
        )
    }

}

/**
 * Stateless apart from the pin field and scroll position. The parent supplies the validation state
 * and the callbacks, and model is only passed on to SmsCodeCompletionEffect.
 */
@Composable
private fun PhoneValidationView(
    state: DataState<Unit>,
    phone: String,
    onCodeCompleted: (String) -> Unit,
    onResendCodeClick: () -> Unit,
    onResetCodeError: () -> Unit,
    manageableStateManager: ResendCodeStateManager,
    model: PhoneValidationViewModel
) {

    val uriHandler = LocalUriHandler.current
    val context: Context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Supplies contactNumber, which is both shown in the resend view and used to build the call
    // link.
    val service = LocalRemoteConfigService.current

    val scrollState = rememberScrollState()

    // Submits the code as soon as all six digits are entered
    val pinFieldState = rememberFieldState(valuePreprocessor = { _, newValue ->
        onResetCodeError()
        if(newValue.length == 6) {
            // The preprocessor runs on every change, calls onResetCodeError before the length
            // check, and returns the value unchanged. For example, typing the sixth digit gives
            // "123456", which is submitted; a five-digit value is kept but not submitted.
            onCodeCompleted(newValue)
        }
        newValue
    })

    // Clears the entered code during composition once validation has failed. The isNotEmpty check
    // makes the write happen only once, so the field is not reassigned on every recomposition.
    if (state.isFailed && pinFieldState.value.isNotEmpty()) {
        pinFieldState.value = ""
    }

    // A code read from SMS is shown in the field and also submitted directly through
    // onCodeCompleted.
    SmsCodeCompletionEffect(model) {
        pinFieldState.value = it
        onCodeCompleted(it)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Screen title in bold 28sp, with 24dp side padding shared by the blocks below.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 30.dp,
                    end = 24.dp
                ),
            text = stringResource(R.string.validate_phone_title),
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Bold
        )

        // Explanatory text under the title, 8dp below it.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 8.dp,
                    end = 24.dp
                ),
            text = stringResource(R.string.validate_phone_description),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal
        )

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 24.dp,
                top = 12.dp,
                end = 24.dp
            ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

            // Shows the phone number exactly as received, highlighted, so the user can see where
            // the code was sent.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 18.dp),
                text = phone,
                color = colorResource(R.color.text_highlighted),
                fontSize = 16.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Bold
            )
        }

        // pinLength must stay equal to the length checked in the field's valuePreprocessor, otherwise
        // a full code would never be submitted or a partial one would be.
        PinTextField(
            fieldState = pinFieldState,
            pinLength = 6,
            error = state.isFailed,
            errorMessage = stringResource(
                R.string.validate_email_code_error
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 30.dp,
                    end = 24.dp
                )
        )

        // Takes the column's leftover height, pushing the resend view below the form.
        Spacer(modifier = Modifier.weight(1.0f))

        // onResendCodeClick is passed through as is, and the resend state manager from the view
        // model controls the view's resend state. The contact action opens a "tel:" URI built from
        // the same number the view displays.
        VerificationCodeResendView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            phoneNumber = service.contactNumber,
            resendCodeStateManager = manageableStateManager,
            onResendClick = onResendCodeClick,
            onContactClick = { uriHandler.openUri("tel:" + service.contactNumber) }
        )
    }
}

/**
 * Renders PhoneValidationView on a white background with no-op callbacks and the Uninitialized
 * state, without the screen's scaffold, overlay or dialogs.
 */
@Preview("PhoneValidationPreview")
@Composable
fun PhoneValidationPreview() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        val coroutineScope = rememberCoroutineScope()
        // The preview creates its own ResendCodeStateManager in the preview's coroutine scope, not
        // the one the view model holds.
        val manager = ResendCodeStateManager(coroutineScope)
        val model = hiltViewModel<PhoneValidationViewModel>()
        PhoneValidationView(
            state = DataState.Uninitialized,
            phone = "+407XXXXXXXX",
            onCodeCompleted = {},
            onResendCodeClick = { },
            onResetCodeError = { },
            manageableStateManager = manager,
            model = model
        )
    }
}
