/*
 * Shows the screen where the user picks a new password during password reset and sends it to the
 * view model. The public composable collects the view model's set-password state, turns it into a
 * loading flag and an optional error dialog, and passes only that flag and two callbacks to the
 * private view. The view keeps its own remembered field state for the password and its
 * confirmation, and calls onSavePassword only when both fields are valid. The preview renders the
 * same view with fixed values and no view model.
 */
package ro.galsato.agentia.ui.auth.passwordreset

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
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

import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.PasswordTextField
import ro.galsato.agentia.ui.views.fields.SimplePasswordTextField
import ro.galsato.agentia.ui.views.fields.passwordKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberChangePasswordFieldState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

@Composable
fun PasswordResetSetNewScreen(viewModel: PasswordResetViewModel, onBackClick: () -> Unit) {
    // The analytics service comes from a composition local, so it is whatever the enclosing tree
    // provides at this point in composition.
    val analyticsService = LocalAnalyticsService.current

    // collectAsState turns the view model's state flow into Compose state, so each new emission
    // recomposes this screen and re-evaluates isLoading, isFailed and failed.
    val setPasswordState by viewModel.setPasswordFlow.collectAsState()

    // System back is intercepted and sent to the same callback as the app bar's navigation icon,
    // so both ways out go through onBackClick.
    BackHandler { onBackClick() }

    // The save callback starts the request first and then logs the click event; the view invokes
    // it only after its own validation passes, so rejected input produces neither a request nor an
    // event.
    PasswordResetSetNewView(
        loading = setPasswordState.isLoading,
        onBackClick = onBackClick,
        onSavePassword = { password ->
            viewModel.setPassword(password)
            analyticsService.logEvent("click_set_new_password")
        }
    )

    // The dialog stays in composition for as long as the collected state reports failure;
    // dismissing it and pressing its close button both call reset on the flow, the same action in
    // both cases.
    if (setPasswordState.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.setPasswordFlow.reset() },
            throwable = setPasswordState.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = { viewModel.setPasswordFlow.reset() }
            )
        )
    }
}

@Composable
private fun PasswordResetSetNewView(
    loading: Boolean,
    onBackClick: () -> Unit,
    onSavePassword: (String) -> Unit
) {
    // The focus manager and keyboard controller are read once per composition and captured by the
    // keyboard action lambdas below; the controller can be null, which is why it is used with a
    // safe call.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The field state is remembered across recompositions and owns the values, statuses and
    // validity of both fields; the four error messages are resolved here so it can show them
    // without reaching into resources itself.
    val fieldState = rememberChangePasswordFieldState(
        passwordEmptyError = stringResource(id = R.string.password_reset_password_error),
        confirmPasswordEmptyError = stringResource(id = R.string.password_reset_password_confirmation_error),
        passwordMismatchError = stringResource(id = R.string.password_reset_password_confirmation_error_mismatch),
        securityConditionsError = stringResource(id = R.string.password_conditions_error)
    )

    // The scroll state is remembered so the scroll position survives recomposition, and it lets
    // the column scroll when its content is taller than the space left by the app bar.
    val scrollState = rememberScrollState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                bgColor = Color.White,
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = Color.White,
        content = { innerPadding ->
            ProgressOverlay(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                loading = loading
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                        text = stringResource(id = R.string.password_reset_set_new_title),
                        color = colorResource(id = R.color.text_primary),
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.Bold,
                        fontSize = 28.sp
                    )

                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                        text = stringResource(id = R.string.password_reset_set_new_description),
                        color = colorResource(id = R.color.text_secondary),
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )

                    // This field takes the whole fieldState instead of a value and callback, so it
                    // reads and updates the password value and its validation state through that
                    // object.
                    PasswordTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 36.dp),
                        labelResId = R.string.password_reset_password_label,
                        fieldState = fieldState,
                        keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.moveFocus(FocusDirection.Down) }
                        )
                    )

                    // The confirmation field gets its value, status and change handler from the
                    // same fieldState, which lets the state compare it with the first password;
                    // Done hides the soft keyboard through a lambda remembered per controller
                    // instance.
                    SimplePasswordTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 12.dp),
                        labelResId = R.string.password_reset_password_confirmation_label,
                        value = fieldState.confirmPasswordValue,
                        status = fieldState.confirmPasswordStatus,
                        onValueChange = fieldState::onConfirmPasswordValueChange,
                        keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onDone = remember<KeyboardActionScope.() -> Unit>(keyboardController) { { keyboardController?.hide() } }
                        )
                    )

                    // The handler is remembered, keyed on fieldState and onSavePassword, and reads
                    // validity when it is clicked, not when it is created; for example, if
                    // confirmPasswordValid is false, a tap does nothing and onSavePassword is
                    // never called.
                    val onCreateAccountClick = remember (fieldState, onSavePassword) {
                        {
                            if (fieldState.passwordValid && fieldState.confirmPasswordValid) {
                                onSavePassword(fieldState.passwordValue)
                            }
                        }
                    }

                    // The button's only action is the handler above, which checks field validity
                    // but not the loading flag.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 16.dp),
                        onClick = onCreateAccountClick,
                        stringId = R.string.password_reset_create_account
                    )

                }
            }
        }
    )
}

/**
 * The preview passes loading = false and empty callbacks, so it needs no view model, analytics
 * service or flow to render.
 */
@Preview
@Composable
fun PasswordResetSetNewPreview() {
    PasswordResetSetNewView(
        loading = false,
        onBackClick = {},
        onSavePassword = {}
    )
}
