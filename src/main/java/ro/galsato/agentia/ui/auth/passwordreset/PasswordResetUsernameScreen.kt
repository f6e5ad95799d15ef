/*
 * Shows the screen where a user enters an account identifier to ask for a password reset
 * verification code. PasswordResetUsernameScreen collects the view model's tokenFlow and passes
 * only its loading state to the stateless PasswordResetUsernameView. The view checks the field
 * with its validators and calls back only when the input is valid. The callback then asks the view
 * model to send the code and logs an analytics event. A failed flow shows an error dialog until
 * the user clears it.
 */
package ro.galsato.agentia.ui.auth.passwordreset

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.phoneEmailValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.userIDKeyboardOptions
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

@Composable
fun PasswordResetUsernameScreen(
    viewModel: PasswordResetViewModel,
    onBackClick: () -> Unit
) {
    val analyticsService = LocalAnalyticsService.current
    // collectAsState recomposes this screen on every tokenFlow emission, so loading, isFailed and
    // the dialog's throwable always reflect the latest state.
    val resetPasswordFlow by viewModel.tokenFlow.collectAsState()

    // The lambda starts the request before it logs the analytics event. The email it receives has
    // already been validated and trimmed by the view.
    PasswordResetUsernameView(
        loading = resetPasswordFlow.isLoading,
        onBackClick = onBackClick,
        onResetPasswordClick = { email ->
            viewModel.sendPasswordResetVerificationCode(email)
            analyticsService.logEvent("click_reset_password_continue")
        }
    )

    // The dialog shows while the flow stays failed; both the OK button and dismissing call reset() on
    // tokenFlow, which is the only way shown to clear the failure, so dropping either would leave
    // the dialog re-showing on every recomposition.
    if (resetPasswordFlow.isFailed) {
        GenericDialog(
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_ok),
                action = { viewModel.tokenFlow.reset() }
            ),
            throwable = resetPasswordFlow.failed,
            onDismissRequest = { viewModel.tokenFlow.reset() }
        )
    }
}

/**
 * Stateless apart from remembered scroll and field state. It never touches the view model, which
 * is why the preview can call it with plain values.
 */
@Composable
private fun PasswordResetUsernameView(
    loading: Boolean,
    onBackClick: () -> Unit,
    onResetPasswordClick: (String) -> Unit
) {
    val scrollState = rememberScrollState()
    // The controller can be null, so the Done action uses a safe call and does nothing when no
    // controller is available.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The empty check and the format check are joined with plus, and each carries its own error
    // string. Because a new chain is built on every recomposition, it is handed to
    // rememberFieldState rather than stored separately.
    val emailValidator = emptyValidator(R.string.login_username_empty_error).plus(
        phoneEmailValidator(R.string.login_username_error)
    )

    val emailFieldState = rememberFieldState(
        // drop surrogate characters (e.g. emoji) and surrounding whitespace
        valuePreprocessor = { _, input ->
            input
                .filterNot { it.isSurrogate() }
                .trim()
        },
        validator = emailValidator
    )

    // The Scaffold's paddingValues go to ProgressOverlay, which keeps the content below the top
    // bar. The overlay is driven by the loading flag taken from tokenFlow.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = Color.White
            )
        },
        backgroundColor = Color.White
    ) { paddingValues ->
        ProgressOverlay(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            loading = loading
        ) {
            // verticalScroll lets the title, description, field and button scroll when they are
            // taller than the available space.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                    fontSize = 28.sp,

                    color = colorResource(R.color.text_primary),
                    text = stringResource(R.string.password_reset_title)
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,

                    color = colorResource(R.color.text_secondary),
                    text = stringResource(R.string.password_reset_description)
                )

                // Only imeAction changes from the shared userIDKeyboardOptions, so the keyboard
                // shows a Done key and every other input setting stays the same.
                val keyboardOptions = userIDKeyboardOptions.copy(
                    imeAction = ImeAction.Done
                )
                // Done only hides the keyboard. It does not submit, so the request is sent only
                // through the button.
                val keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                )

                SimpleTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                    fieldState = emailFieldState,
                    labelResId = R.string.password_reset_username_label,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions
                )
                // When the field is invalid the click does nothing here, and any error display is
                // left to SimpleTextField and its field state. trim() runs once more on the stored
                // value before it is passed on.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
                    stringId = R.string.password_reset_btn,
                    onClick = { if (emailFieldState.valid) onResetPasswordClick(emailFieldState.value.trim()) }
                )
            }
        }
    }
}

@Preview(showBackground = true, name = "Enter email preview")
@Composable
fun PasswordResetUsernameViewPreview() {
    // loading is false and the callbacks do nothing, so the preview shows the empty form with no
    // overlay.
    PasswordResetUsernameView(
        loading = false,
        onBackClick = {},
        onResetPasswordClick = {}
    )
}
