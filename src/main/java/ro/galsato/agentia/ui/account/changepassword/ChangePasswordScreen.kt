/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation. ChangePasswordScreen gets a Hilt view model, collects its changePasswordFlow as a
 * DataState<Unit>, and passes that state plus callbacks to the stateless ChangePasswordView. The
 * view keeps the field states, and on save it forwards the entered values to
 * viewModel.changePassword. Each new emission recomposes the view: loading shows the progress
 * overlay, success shows a dialog that navigates back, and failure shows an error dialog whose
 * dismissal resets the flow.
 */
package ro.galsato.agentia.ui.account.changepassword

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.PasswordTextField
import ro.galsato.agentia.ui.views.fields.SimplePasswordTextField
import ro.galsato.agentia.ui.views.fields.autofill
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.passwordKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberChangePasswordFieldState
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Entry composable that owns the view model and navigation side effects. All request state comes
 * from changePasswordFlow, so the view below only renders it and reports clicks.
 */
@Composable
fun ChangePasswordScreen(
    onBackClick: () -> Unit,
    viewModel: ChangePasswordViewModel = hiltViewModel()
) {
    val systemUiController: SystemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Handles system back while this screen is in composition. It clears focus before calling
    // onBackClick, unlike the app bar's navigation icon, which also hides the software keyboard
    // explicitly.
    BackHandler {
        focusManager.clearFocus()
        onBackClick()
    }
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is reapplied each time. The dark icons stay readable over the white Scaffold
    // background.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }
    // collectAsState without an initial value needs a StateFlow, so the flow's current value is
    // used on the first frame. Every later emission recomposes this function with the new state.
    val changePasswordState by viewModel.changePasswordFlow.collectAsState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onBackClick()
                }
            )
        },
        backgroundColor = Color.White,
        content = { paddingValues ->
            ChangePasswordView(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                state = changePasswordState,
                onSavePasswordClick = { oldPassword, newPassword, newPasswordConfirmation ->
                    viewModel.changePassword(oldPassword, newPassword, newPasswordConfirmation)
                },
                onResetPasswordState = {
                    viewModel.changePasswordFlow.reset()
                },
                onBackClick = onBackClick
            )
        }
    )
}

/**
 * Renders the form and the result dialogs from the given state and reports actions through
 * callbacks, without touching the view model. The field contents live in remembered states here,
 * so a reset of the request state leaves the typed passwords in place.
 */
@Composable
private fun ChangePasswordView(
    modifier: Modifier = Modifier,
    state: DataState<Unit>,
    onSavePasswordClick: (oldPassword: String, newPassword: String, newPasswordConfirmation: String) -> Unit,
    onResetPasswordState: () -> Unit,
    onBackClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The old password has only an emptiness check with its own error resource. The new password
    // and its confirmation share one combined state, which gets resolved strings for the empty,
    // mismatch and security-condition errors.
    val oldPasswordFieldState = rememberFieldState(validator = emptyValidator(R.string.change_password_old_error))
    val passwordFieldState = rememberChangePasswordFieldState(
        passwordEmptyError = stringResource(R.string.change_password_new_error),
        confirmPasswordEmptyError = stringResource(R.string.change_password_new_confirmation_error),
        passwordMismatchError = stringResource(R.string.change_password_new_mismatch_error),
        securityConditionsError = stringResource(R.string.password_conditions_error)
    )
    val scrollState = rememberScrollState()
    // While the request is loading, the overlay is drawn with the form still composed beneath it.
    ProgressOverlay(
        modifier = modifier,
        loading = state.isLoading
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                text = stringResource(R.string.change_password_title),
                color = colorResource(R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                text = stringResource(R.string.change_password_description),
                color = colorResource(R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp
            )
            SimplePasswordTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp)
                    .autofill(listOf(AutofillType.Password)) {
                        // Autofilled text goes through the same onValueChange as typed text, so
                        // the field state handles both the same way.
                        oldPasswordFieldState.onValueChange(it)
                    },
                labelResId = R.string.change_password_old_label,
                value = oldPasswordFieldState.value,
                status = oldPasswordFieldState.status,
                onValueChange = oldPasswordFieldState::onValueChange,
                keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            // This field takes the whole combined state and reads and writes the new password
            // value and status itself. Autofill marks it as a new password.
            PasswordTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .autofill(listOf(AutofillType.NewPassword)) {
                        passwordFieldState.onPasswordValueChange(it)
                    },
                fieldState = passwordFieldState,
                labelResId = R.string.change_password_new_label,
                keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            // The confirmation reads and writes the same combined state as the new password field,
            // so that state holds both values when it compares them.
            SimplePasswordTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .autofill(listOf(AutofillType.NewPassword)) {
                        passwordFieldState.onConfirmPasswordValueChange(it)
                    },
                labelResId = R.string.change_password_new_confirmation_label,
                value = passwordFieldState.confirmPasswordValue,
                status = passwordFieldState.confirmPasswordStatus,
                onValueChange = passwordFieldState::onConfirmPasswordValueChange,
                keyboardOptions = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                )
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                stringId = R.string.change_password_save,
                onClick = {
                    if (oldPasswordFieldState.valid && passwordFieldState.passwordValid && passwordFieldState.confirmPasswordValid) {
                        onSavePasswordClick(
                            oldPasswordFieldState.value,
                            passwordFieldState.passwordValue,
                            passwordFieldState.confirmPasswordValue
                        )
                    }
                }
            )
        }
    }
    // On success, dismissing the dialog and pressing OK both call onBackClick, leaving the screen
    // without resetting the request state.
    if (state.isSuccess) {
        GenericDialog(
            title = stringResource(R.string.change_password_success),
            onDismissRequest = onBackClick,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_ok),
                action = onBackClick
            )
        )
    }
    // On failure, the dialog shows the throwable from state.failed. Dismissing it or pressing
    // close both go through onResetPasswordState, so the user can retry with the same field
    // contents.
    if (state.isFailed) {
        GenericDialog(
            throwable = state.failed,
            onDismissRequest = onResetPasswordState,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_close),
                action = onResetPasswordState
            )
        )
    }
}

/**
 * Preview calls the view directly with an uninitialized state and no-op callbacks, so no Hilt view
 * model is needed.
 */
@Preview
@Composable
private fun ChangePasswordPreview() {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        ChangePasswordView(
            state = DataState.Uninitialized,
            onSavePasswordClick = { _, _, _ -> },
            onResetPasswordState = {},
            onBackClick = {}
        )
    }
}
