/*
 * Runs a three-step password reset by picking a sub-screen from the states of three view-model
 * flows: obtaining a token, verifying a code, then setting the new password. A step advances only
 * when the flow before it succeeds and the current one is not yet successful. The back action of
 * the code step resets that step's flow and the token flow, and the back action of the
 * set-password step resets all three flows. Both of those back actions return the user to the
 * username step. A success dialog for the new password is drawn separately from the step chain.
 */
package ro.galsato.agentia.ui.auth.passwordreset

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ro.galsato.agentia.R
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset

@Composable
fun PasswordResetScreen(
    onBackClick: () -> Unit,
    viewModel: PasswordResetViewModel = hiltViewModel()
) {
    TrackScreen("reset_password")
    val nav = LocalAppNavController.current
    // Collecting each flow as state makes any change recompose this function, so the step is
    // chosen again.
    val setPasswordState = viewModel.setPasswordFlow.collectAsState()
    val tokenState = viewModel.tokenFlow.collectAsState()
    val codeVerificationState = viewModel.verifyResetCodeFlow.collectAsState()

    // Until a reset token has been obtained, ask for the username
    if (tokenState.value.isUninitialized || tokenState.value.isLoading || tokenState.value.isFailed) {
        // Uninitialized, loading and failed token states all keep this step visible instead of
        // moving on.
        PasswordResetUsernameScreen(
            viewModel,
            onBackClick = onBackClick
        )
    } else if (tokenState.value.isSuccess &&
        (codeVerificationState.value.isUninitialized || codeVerificationState.value.isLoading || codeVerificationState.value.isFailed)
    ) {
        // Token obtained, validate the code
        PasswordResetCodeVerificationScreen(
            viewModel,
            onBackClick = {
                viewModel.verifyResetCodeFlow.reset()
                viewModel.tokenFlow.reset()
            }
        )
    } else if (codeVerificationState.value.isSuccess) {
        // Code verified, set the new password
        PasswordResetSetNewScreen(
            viewModel,
            onBackClick = {
                viewModel.setPasswordFlow.reset()
                viewModel.verifyResetCodeFlow.reset()
                viewModel.tokenFlow.reset()
            }
        )
    }

    // This check sits outside the step chain, so the dialog appears over whichever step is
    // showing, usually the set-password step.
    if (setPasswordState.value.isSuccess) {
        // success is read only after isSuccess has been confirmed on the line above.
        val user: User = setPasswordState.value.success
        // Dismissing the dialog and pressing Continue do the same two things: they clear the
        // set-password state and then pass the returned user to setupForUser.
        GenericDialog(
            onDismissRequest = {
                viewModel.setPasswordFlow.reset()
                nav.setupForUser(user)
            },
            title = stringResource(id = R.string.generic_success),
            message = stringResource(id = R.string.password_reset_success),
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_continue),
                action = {
                    viewModel.setPasswordFlow.reset()
                    nav.setupForUser(user)
                },
            )
        )
    }
}
