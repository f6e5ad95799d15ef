/*
 * Builds the account registration screen. RegisterScreen connects a view model's register flow,
 * analytics, back handling and a failure dialog to the stateless RegisterView. RegisterView
 * creates the form's field states, validators and agreement flags, then hands them all to
 * RegisterViewBoxContent. On submit, that content calls back with the username, email, password
 * and the two agreement booleans, which reach model.register. The register flow's state drives
 * both the loading overlay and the failure dialog. A missing agreement is reported through a
 * boolean state shared with RegisterView, which turns it into its own dialog.
 */
package ro.galsato.agentia.ui.auth.register

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.emailValidator
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberChangePasswordFieldState
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

@Composable
fun RegisterScreen(
    onUrlClick: (String) -> Unit,
    onBackClick: () -> Unit,
    model: RegisterViewModel = hiltViewModel()
) {
    // The screen is tracked as create_account, which matches the submit_create_account event
    // logged when the form is submitted.
    TrackScreen("create_account")

    val analytics = LocalAnalyticsService.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // System back clears focus before leaving so no field stays focused; the app bar's back path
    // further down also hides the keyboard, which this one does not.
    BackHandler {
        focusManager.clearFocus()
        onBackClick()
    }

    // The failure dialog below is shown while this state is failed; its button and dismissing reset
    // the flow, and without that reset it would reappear on every recomposition.
    val registerState by model.registerFlow.collectAsState()

    // Only the loading flag reaches the view, so the form stays composed under the progress
    // overlay while a request runs. On submit, the analytics event is logged before model.register
    // is called.
    RegisterView(
        loading = registerState.isLoading,
        onUrlClick = onUrlClick,
        onBackClick = {
            focusManager.clearFocus()
            keyboardController?.hide()
            onBackClick()
        },
        onRegisterClick = { username, email, password, gdpr, terms ->
            analytics.logEvent("submit_create_account")
            model.register(username, email, password, gdpr, terms)
        }
    )

    // The dialog text comes from the failure itself, so it only shows when the state is failed.
    if (registerState.isFailed) {
        GenericDialog(
            throwable = registerState.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_close),
                action = { model.registerFlow.reset() }
            ),
            onDismissRequest = { model.registerFlow.reset() }
        )
    }
}

@Composable
private fun RegisterView(
    loading: Boolean,
    onUrlClick: (String) -> Unit,
    onBackClick: () -> Unit,
    onRegisterClick: (String, String, String, Boolean, Boolean) -> Unit
) {
    val remoteConfigService = LocalRemoteConfigService.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The username only has to be non-empty; its message comes from a resource id that the
    // validator resolves.
    val usernameValidator = emptyValidator(
        messageId = R.string.register_username_error
    )
    // Each username value passes through NameFieldFilter before it is stored and validated.
    val usernameFieldState = rememberFieldState(
        valuePreprocessor = NameFieldFilter,
        validator = usernameValidator
    )
    // Email is checked with two validators joined by +, an emptiness check and a format check,
    // each with its own message, so a blank field and a malformed address show different errors.
    val emailValidator = emptyValidator(
        messageId = R.string.register_email_error
    ) + emailValidator(
        messageId = R.string.register_email_invalid_error
    )
    // EmailFieldStateTrim preprocesses the email value, so the validators above see the processed
    // text rather than the raw input.
    val emailFieldState = rememberFieldState(
        valuePreprocessor = EmailFieldStateTrim,
        validator = emailValidator
    )
    // Unlike the validators above, the password state receives already resolved strings for its
    // empty, confirmation, mismatch and security-condition errors.
    val passwordFieldState = rememberChangePasswordFieldState(
        passwordEmptyError = stringResource(R.string.register_password_error),
        confirmPasswordEmptyError = stringResource(R.string.register_password_confirmation_error),
        passwordMismatchError = stringResource(R.string.register_password_confirmation_error_mismatch),
        securityConditionsError = stringResource(R.string.password_conditions_error),
    )
    // rememberSaveable keeps both checkbox choices across configuration changes, so the user does
    // not have to tick them again.
    val gdprAgreementState = rememberSaveable { mutableStateOf(false) }
    val termsAgreementState = rememberSaveable { mutableStateOf(false) }
    // Plain remember means the agreements error flag is not saved, so the dialog is not restored
    // after recreation.
    val agreementsErrorState = remember { mutableStateOf(false) }
    // The delegate is used for reads and writes here, while the raw state object goes to the
    // content so that it can raise the flag.
    var agreementsError by agreementsErrorState
    val scrollState = rememberScrollState()

    // Content only reports a missing agreement by setting agreementsErrorState; this dialog clears
    // the flag on OK or dismiss.
    if (agreementsError) {
        GenericDialog(
            title = stringResource(id = R.string.generic_error_title),
            message = stringResource(id = R.string.register_agreements_error),
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_ok),
                action = { agreementsError = false }
            ),
            onDismissRequest = { agreementsError = false }
        )
    }

    // The content is padded by the scaffold's paddingValues so the form starts below the white top
    // bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = Color.White,
                modifier = Modifier.statusBarsPadding()
            )
        },
        backgroundColor = Color.White
    ) { paddingValues ->
        ProgressOverlay(
            loading = loading,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            content = RegisterViewBoxContent(
                scrollState = scrollState,
                nameFieldState = usernameFieldState,
                emailFieldState = emailFieldState,
                passwordFieldState = passwordFieldState,
                keyboardController = keyboardController,
                gdprAgreementState = gdprAgreementState,
                termsAgreementState = termsAgreementState,
                focusManager = focusManager,
                onUrlClick = onUrlClick,
                remoteConfigService = remoteConfigService,
                onRegisterClick = onRegisterClick,
                agreementsErrorState = agreementsErrorState,
            )
        )
    }
}

@Preview
@Composable
fun RegisterPreview() {
    // RegisterView is private and takes no view model, so the preview calls it directly with
    // loading off and no-op callbacks.
    RegisterView(false, {}, {}, { _, _, _, _, _ -> })
}
