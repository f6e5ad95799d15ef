/*
 * Drives the green bill activation step after consumption places are added. The screen loads the
 * place and the user, asks for an email and terms consent, starts activation, and then collects
 * the emailed code. Five view-model state flows decide what is drawn: the email form once place
 * and user have loaded, the code entry view once initialisation reports PENDING, and one dialog
 * per failed or successful flow. Dialog buttons mostly retry the matching view-model call or reset
 * its flow to dismiss the dialog. A saveable showPlaceAdded flag, set by Later, Back or
 * acknowledging success, replaces everything with the places-added view.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.AgreementCheckbox
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emailKeyboardOptions
import ro.galsato.agentia.ui.views.fields.emailValidator
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset

/**
 * email preselects the form address, and placeId and clientId identify the place loaded on entry.
 * newClient is only forwarded to the places-added view. The Hilt view model holds the flows and
 * the email used for activation and its retries.
 */
@Composable
fun AddPlacesGreenBillActivationScreen(email: String?, placeId: String, clientId: String, newClient: Boolean,
                                       onUrlClick: (String) -> Unit, onBackClick: () -> Unit, onCloseClick: () -> Unit,
                                       viewModel: AddPlacesGreenBillActivationViewModel = hiltViewModel()) {
    val systemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current

    // Each flow is collected as Compose state, so any emission recomposes the screen and
    // re-evaluates which view and dialogs appear. Several dialogs can be composed at once when
    // more than one flow holds a failure.
    val initState by viewModel.initFlow.collectAsState()
    val activationTokenState by viewModel.activationTokenFlow.collectAsState()
    val placeState by viewModel.placeFlow.collectAsState()
    val userState by viewModel.userFlow.collectAsState()
    val resendVerificationCodeState by viewModel.resendVerificationCodeFlow.collectAsState()

    // rememberSaveable keeps the places-added switch across configuration changes, unlike the
    // form's terms flag, which uses plain remember.
    var showPlaceAdded by rememberSaveable { mutableStateOf(false) }

    // Runs after every successful composition, so the transparent status bar with dark icons is
    // reapplied over the white app bar.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Back from code entry (init succeeded) resets initFlow, which drops the PENDING branch and
    // shows the email form again. From any other state it skips activation and shows the
    // places-added view, clearing focus from the email field first.
    BackHandler {
        if (initState.isSuccess) {
            viewModel.initFlow.reset()
        } else {
            focusManager.clearFocus()
            showPlaceAdded = true
        }
    }

    // Keyed on the view model, so loading runs once per view-model instance rather than on each
    // recomposition. The email form below waits for both placeState and userState to succeed.
    LaunchedEffect(viewModel) {
        viewModel.loadPlaceDetails(placeId, clientId)
    }
    // The early return stops the Scaffold and every dialog below from composing while the
    // places-added view is shown.
    if (showPlaceAdded) {
        ConsumptionPlacesAddedView(newClient, true, onBackClick, onCloseClick)
        return
    } else {
        // The up arrow appears only during code entry and, like Back there, resets initFlow. The
        // overlay covers the content while the place, init, activation or user flow is loading.
        // The resend flow is not part of that check.
        Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = if (initState.isSuccess) painterResource(id = R.drawable.ic_nav_up) else null,
                onNavigationClick = {
                    viewModel.initFlow.reset()
                },
                bgColor = colorResource(id = R.color.white)
            )
        }, backgroundColor = colorResource(id = R.color.white)) { padding ->
            ProgressOverlay(
                anyLoading(placeState, initState, activationTokenState, userState),
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(colorResource(id = R.color.white)),
            ) {
                // Code entry shows only when initialisation succeeded with PENDING. Any other
                // outcome falls through to the email form, provided place and user have loaded. A
                // completed code goes straight to activateGreenBill, and resend progress is shared
                // through resendCodeStateManager.
                if (initState.isSuccess && initState.success.state == GreenBillInitState.PENDING) {
                    // Validation needed
                    GreenBillActivationEmailValidationView(
                        email = viewModel.email.orEmpty(),
                        validationState = activationTokenState,
                        onCodeCompleted = viewModel::activateGreenBill,
                        onResendCodeClick = { viewModel.resendEmailValidationCode() },
                        onResetCodeError = {
                            if (activationTokenState.isFailed) {
                                // Only a failed token state is cleared when the code is edited, so
                                // a success result and its dialog stay in place.
                                viewModel.activationTokenFlow.reset()
                            }
                        },
                        viewModel.resendCodeStateManager,
                    )
                } else if (allSuccess(placeState, userState)) {
                    // Activation request. An empty email falls back to the user's address; the
                    // empty validator then blocks Continue until the user types an address.
                    GreenBillActivationEmailView(
                        email = email?.takeIf { it.isNotEmpty() } ?: userState.success.email,
                        onUrlClick = onUrlClick,
                        onContinueClick = { viewModel.initGreenBill(it) },
                        onLaterClick = { showPlaceAdded = true }
                    )
                }
            }
        }
    }
    // Confirms a successful activation. OK and dismiss both reset the token flow, which would
    // otherwise keep this dialog composed, and both move on to the places-added view.
    if (activationTokenState.isSuccess) {
        GenericDialog(
            image = painterResource(id = R.drawable.illustration_electronic_invoice),
            title = stringResource(
                id = R.string.green_bill_activation_success_title
            ),
            message = buildAnnotatedString {
                val successMessage = stringResource(
                    id = R.string.green_bill_activation_success_message
                )
                val primaryTextColor = colorResource(id = R.color.text_primary)

                // The message is the localized text, one space, and then the address in bold
                // primary colour. A null view-model email leaves only the text and the trailing
                // space.
                append(successMessage)
                append(" ")

                withStyle(
                    SpanStyle(
                        color = primaryTextColor,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(viewModel.email ?: "")
                }
            },
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_ok),
                action = {
                    showPlaceAdded = true
                    viewModel.activationTokenFlow.reset()
                }
            ),
            onDismissRequest = {
                showPlaceAdded = true
                viewModel.activationTokenFlow.reset()
            }
        )
    }
    // Failed initialisation offers retry with the address held by the view model. Cancel resets
    // initFlow, leaving the email form as the visible branch.
    if (initState.isFailed) {
        GenericDialog(
            throwable = initState.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry),
                action = {
                    viewModel.initGreenBill(viewModel.email!!)
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_cancel),
                action = {
                    viewModel.initFlow.reset()
                }
            )
        )
    }

    if (activationTokenState.isFailed) {
        // The failure is read into a local value so the retry action works on the exception shown
        // in this dialog, not on whatever the flow holds later.
        val failed = activationTokenState.failed
        GenericDialog(
            throwable = failed,
            onDismissRequest = {
                viewModel.activationTokenFlow.reset()
            },
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry),
                action = {
                    if (viewModel.email != null) {
                        // Retry does nothing without a stored email. If initialisation has not
                        // run, it restarts it. Otherwise it retries activation, but only for a
                        // GreenBillActivationException, using the activationCode that exception
                        // carries; for any other exception retry calls nothing.
                        if (initState.isUninitialized) {
                            viewModel.initGreenBill(viewModel.email!!)
                        } else {
                            if (failed is GreenBillActivationException) {
                                viewModel.activateGreenBill(failed.activationCode)
                            }
                        }
                    }
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = {
                    viewModel.activationTokenFlow.reset()
                }
            )
        )
    }

    // A failed place load can be retried with the same ids. Cancel leaves through onCloseClick
    // instead of resetting the flow.
    if (placeState.isFailed) {
        GenericDialog(
            throwable = placeState.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry),
                action = {
                    viewModel.loadPlaceDetails(placeId, clientId)
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_cancel),
                action = onCloseClick
            )
        )
    }

    // Resend failures are handled apart from activation. Retry calls resendEmailValidationCode
    // again, while cancel and dismiss only reset the resend flow.
    if (resendVerificationCodeState.isFailed) {
        GenericDialog(
            throwable = resendVerificationCodeState.failed,
            onDismissRequest = {
                viewModel.resendVerificationCodeFlow.reset()
            },
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry),
                action = {
                    viewModel.resendEmailValidationCode()
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_cancel),
                action = {
                    viewModel.resendVerificationCodeFlow.reset()
                }
            )
        )
    }
}

/**
 * Email and terms form. The field starts from the given address and trims each edit. Continue
 * passes the value on only when the field state is valid and the terms box is ticked; a valid
 * address without the tick raises the agreements dialog instead. Later hands control back to the
 * caller without checking anything.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun GreenBillActivationEmailView(
    email: String,
    onUrlClick: (String) -> Unit,
    onContinueClick: (String) -> Unit,
    onLaterClick: () -> Unit
) {
    val remoteConfigService = LocalRemoteConfigService.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The transform trims every new value, so surrounding spaces are never stored. The empty check
    // and the format check, each with its own message, are combined with +.
    val emailFieldState = rememberFieldState(
        email,
        { _, newValue -> newValue.trim() },
        emptyValidator(R.string.green_bill_email_error) + emailValidator(
            R.string.green_bill_email_invalid_error
        )
    )
    // Plain remember: the terms tick and the error flag start over if the form leaves composition
    // or the activity is recreated.
    var termsAgreement by remember { mutableStateOf(false) }
    var agreementsError by remember { mutableStateOf(false) }
    // Shown while agreementsError is set. OK and dismiss both clear it, so the dialog stays until
    // acknowledged.
    if (agreementsError) {
        GenericDialog(
            title = stringResource(R.string.generic_error_title),
            message = stringResource(id = R.string.green_bill_activation_agreements_error),
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_ok),
                action = {
                    agreementsError = false
                }
            ),
            onDismissRequest = {
                agreementsError = false
            }
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.green_bill_activation_email_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )
        Text(
            text = stringResource(id = R.string.green_bill_activation_email_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        // The IME Next action only hides the keyboard; no later field takes focus.
        SimpleTextField(
            Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 30.dp, end = 24.dp),
            emailFieldState,
            true,
            labelResId = R.string.green_bill_email_hint,
            keyboardOptions = emailKeyboardOptions.copy(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    keyboardController?.hide()
                }
            ),
        )
        // The toggle negates the current value instead of using the callback's argument. Tapping
        // the text opens the terms URL from remote config through onUrlClick.
        AgreementCheckbox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            checked = termsAgreement,
            text = stringResource(id = R.string.green_bill_terms),
            onCheckedChange = {
                termsAgreement = !termsAgreement
            },
            onTextClick = {
                onUrlClick(remoteConfigService.greenBillTermsUrl)
            }
        )
        // The weighted spacer takes the remaining height, pushing both buttons to the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            stringId = R.string.generic_continue,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 32.dp, end = 24.dp),
            onClick = {
                if (emailFieldState.valid) {
                    // Validity is checked first, so the agreements dialog appears only for an
                    // address that passes both validators. An invalid address makes this click do
                    // nothing further.
                    if (!termsAgreement) {
                        agreementsError = true
                    } else {
                        onContinueClick(emailFieldState.value)
                    }
                }
            }
        )
        // Later skips activation entirely. The screen's callback sets showPlaceAdded.
        PrimaryOutlinedButton(
            stringId = R.string.generic_later,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 48.dp),
            onClick = {
                onLaterClick()
            }
        )
    }
}

/**
 * Design-time preview of the email form alone on a white box, with no-op callbacks.
 */
@Preview
@Composable
private fun AddPlacesGreenBillActivationPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        GreenBillActivationEmailView(
            email = "fasd",
            onUrlClick = {},
            onContinueClick = {},
            onLaterClick = {}
        )
    }
}
