/*
 * Drives the account-deletion confirmation step, in which the user enters a six-digit code.
 * AccountDeleteScreen collects four state flows from the view model and shows a progress overlay
 * until the user and verification-code states have loaded. Once both have loaded, it passes the
 * email, pin field and resend controls to the stateless AccountDeleteContent. Typing the sixth
 * digit calls deleteAccount. A failed attempt empties the field and keeps the error visible until
 * the next digit is typed. A failed code request closes the screen through a dialog, while a
 * failed resend only shows a dialog that can be dismissed.
 */
package ro.galsato.agentia.ui.account.deactivate

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset

@Composable
fun AccountDeleteScreen(
    onBackClick: () -> Unit,
    viewModel: AccountDeleteViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    // The focus manager and keyboard controller are captured so that leaving the screen drops
    // focus from the pin field. The app-bar path also hides the keyboard, but the system back path
    // only clears focus.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // This handler takes over the system back gesture, so focus is cleared before onBackClick
    // navigates away.
    BackHandler {
        focusManager.clearFocus()
        onBackClick()
    }

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again on each pass.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // Each collected State triggers recomposition when its flow emits, and reading .value during
    // composition is what ties the branches below to the current flow values.
    val userState = viewModel.userFlow.collectAsState()
    val verificationTokenState = viewModel.verificationCodeFlow.collectAsState()
    val resendState = viewModel.resendVerificationCodeFlow.collectAsState()
    val deleteAccountState = viewModel.deleteAccountFlow.collectAsState()

    // The preprocessor runs on every edit and returns the value to store. It is also where the
    // delete request starts, so a submit happens only as a side effect of typing.
    val pinFieldState =
        rememberFieldState(
            valuePreprocessor = { _, newValue ->
                if (newValue.isNotEmpty() && deleteAccountState.value.isFailed) {
                    // Clearing the failed state removes the PinTextField error as soon as the user
                    // starts a new attempt. The isNotEmpty check means an empty value never clears
                    // the failure.
                    viewModel.deleteAccountFlow.reset()
                }

                // Submit automatically once the full code has been entered
                if (newValue.length == 6)
                    viewModel.deleteAccount(newValue)

                newValue
            }
        )
    // A failed delete leaves the entered code in the field; clearing it here lets the user type a
    // fresh code, and the valuePreprocessor above resets the failed state once a new character
    // arrives, so the error shows until then.
    if (deleteAccountState.value.isFailed && pinFieldState.value.isNotEmpty())
        pinFieldState.value = ""

    // The navigation icon also hides the soft keyboard before going back, which the BackHandler
    // above does not do.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onBackClick()
                }
            )
        },
    ) {
        // Only the user and verification-code states feed this flag. A delete request in progress
        // does not turn the overlay on.
        ProgressOverlay(
            loading = anyLoadingOrUninitialized(userState.value, verificationTokenState.value),
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
        ) {
            // The content appears only when both states hold data, because it reads the email from
            // userState.success. If either state has failed, nothing is drawn inside the overlay.
            if (allSuccess(userState.value, verificationTokenState.value)) {
                AccountDeleteContent(
                    email = userState.value.success.email,
                    pinFieldState = pinFieldState,
                    deleteAccountState = deleteAccountState.value,
                    onResendCodeClick = {
                        viewModel.resendVerificationCode()
                    },
                    resendCodeStateManager = viewModel.resendCodeStateManager
                )
            }
        }
    }

    // A failed code request ends the flow. Its only button resets the verification flow and then
    // navigates back, and no onDismissRequest is passed to this dialog.
    if (verificationTokenState.value.isFailed) {
        GenericDialog(
            throwable = verificationTokenState.value.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = {
                    viewModel.verificationCodeFlow.reset()
                    onBackClick()
                }
            )
        )
    }

    // A failed resend keeps the user on the screen. Both the dismiss path and the button reset the
    // flow, and once isFailed no longer holds, the dialog is not composed.
    if (resendState.value.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.resendVerificationCodeFlow.reset() },
            throwable = resendState.value.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = { viewModel.resendVerificationCodeFlow.reset() }
            )
        )
    }
}

/**
 * Holds only layout. All state and callbacks come in as parameters, so the preview below can
 * render it without a view model.
 */
@Composable
private fun AccountDeleteContent(
    email: String,
    pinFieldState: FieldState,
    deleteAccountState: DataState<Unit>,
    onResendCodeClick: () -> Unit,
    resendCodeStateManager: ResendCodeStateManager
) {
    val uriHandler = LocalUriHandler.current
    // The remote config service supplies the contact number, which is both shown in the resend
    // view and dialled from it.
    val remoteConfigService = LocalRemoteConfigService.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(id = R.string.account_delete_verification_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(R.string.account_delete_verification_info),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
        )
        Text(
            text = email,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 18.dp, end = 24.dp),
            color = colorResource(id = R.color.text_highlighted),
            fontSize = 16.sp,
        )
        // pinLength must match the length check in the preprocessor. For example, a seven-digit
        // field would still submit after six digits, so change both together.
        PinTextField(
            fieldState = pinFieldState,
            pinLength = 6,
            error = deleteAccountState.isFailed,
            errorMessage = stringResource(id = R.string.account_delete_verification_error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 36.dp, end = 24.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        // Resend timing is delegated to the shared ResendCodeStateManager from the view model.
        // Tapping contact opens a tel: URI, which hands the number to the platform dialer.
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

/**
 * Renders the content with an uninitialized delete state, so no error shows. The
 * ResendCodeStateManager here is built on a coroutine scope tied to this composition instead of
 * the view model's.
 */
@Composable
fun AccountDeleteContentPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        AccountDeleteContent(
            email = "jane.doe@mail.example",
            pinFieldState = rememberFieldState(),
            deleteAccountState = DataState.Uninitialized,
            onResendCodeClick = {},
            resendCodeStateManager = ResendCodeStateManager(rememberCoroutineScope())
        )
    }
}
