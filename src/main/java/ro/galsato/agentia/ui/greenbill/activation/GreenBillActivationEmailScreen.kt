/*
 * Shows the green bill activation form and drives it from the state of a
 * GreenBillActivationViewModel. When all three ids are given, the screen asks the view model to
 * load the green bill status. It collects four result flows, covers the content with a progress
 * overlay while any of them is loading, and shows a dialog for the success or failure of each.
 * GreenBillActivationEmailView holds the form itself: an e-mail field, a terms checkbox and a
 * button. The button calls its callback only when the e-mail is valid and the terms are accepted.
 * Each dialog resets the flow that opened it before navigating, so it does not show again on the
 * next recomposition.
 */
package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import kotlinx.coroutines.flow.drop
import ro.galsato.agentia.R
import ro.galsato.agentia.models.GreenBillEmailRole
import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.support.feedback.RateAppDialog
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.AgreementCheckbox
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emailKeyboardOptions
import ro.galsato.agentia.ui.views.fields.emailValidator
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

@Composable
fun GreenBillActivationEmailScreen(
    consumptionPlaceId: String? = null,
    clientId: String? = null,
    contractAccountNumber: String? = null,
    onGreenBillActivated: () -> Unit,
    onEmailValidationRequired: () -> Unit,
    onUrlClick: (String) -> Unit,
    onBackClick: () -> Unit,
    viewModel: GreenBillActivationViewModel = hiltViewModel()
) {
    // Keyed on the view model, so the load runs once per view model instance and not on every
    // recomposition. If any of the three ids is null, nothing is loaded here.
    LaunchedEffect(viewModel) {
        if (consumptionPlaceId != null && clientId != null && contractAccountNumber != null) {
            viewModel.loadGreenBillStatus(consumptionPlaceId, clientId, contractAccountNumber, true)
        }
    }
    val systemUiController = rememberSystemUiController()
    // Each collected flow triggers a recomposition when it changes. The dialogs below read these
    // states directly, while the content gets the State holders themselves.
    val greenBillStatusState = viewModel.greenBillStatusFlow.collectAsState()
    val initState = viewModel.initFlow.collectAsState()
    val activationState = viewModel.activationTokenFlow.collectAsState()
    val userState = viewModel.userFlow.collectAsState()
    // This is held with remember, not rememberSaveable, so a configuration change closes the rate
    // dialog.
    var showRateAppDialog by remember { mutableStateOf(false) }

    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is applied again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Reacts to init results, e.g. when the e-mail still needs validation
    LaunchedEffect(viewModel) {
        // Collected in its own effect so a change in the init result can trigger navigation, such
        // as the e-mail validation step, rather than only being drawn. The result already held
        // when the effect starts again (after a rotation) was handled before and is skipped.
        viewModel.initFlow.drop(1).collect(GreenBillActivationEmailStateCollector(onEmailValidationRequired, viewModel))
    }

    // The overlay's loading flag is true while any one of the four states is loading, so one
    // overlay hides the form during status, init, activation and user requests alike.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = colorResource(R.color.bg_main)
            )
        },
        backgroundColor = colorResource(R.color.bg_main),
    ) { contentPadding ->
        ProgressOverlay(
            loading = anyLoading(
                greenBillStatusState.value,
                initState.value,
                activationState.value,
                userState.value
            ),
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .background(colorResource(R.color.bg_main)),
            overlayColor = colorResource(R.color.bg_main)
        ) {
            // The body is drawn by the Content of GreenBillActivationEmailProgressOverlay. It
            // receives the status and user State holders rather than snapshots, so it reads their
            // current values when it composes.
            with(GreenBillActivationEmailProgressOverlay(
                consumptionPlaceId = consumptionPlaceId,
                onUrlClick = onUrlClick,
                greenBillStatusState = greenBillStatusState,
                userState = userState,
                viewModel = viewModel
            )) { Content() }
        }
    }

    // The success dialog stays visible as long as the activation state holds a success. Both of
    // its exits therefore reset that flow first.
    if (activationState.value.isSuccess) {
        GenericDialog(
            positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                viewModel.activationTokenFlow.reset()
                // This must run before shouldShowRateAppDialog is read, because the check below
                // relies on it. Only the positive button can lead to the rate dialog; dismissing
                // skips straight to onGreenBillActivated.
                viewModel.updateFeedbackDialogActions()
                if (viewModel.shouldShowRateAppDialog) {
                    showRateAppDialog = true
                } else {
                    onGreenBillActivated()
                }
            },
            onDismissRequest = {
                viewModel.activationTokenFlow.reset()
                onGreenBillActivated()
            },
            title = stringResource(id = R.string.green_bill_activation_success_title),
            message = buildAnnotatedString {
                // The message is the localized success text, then a space, then the view model's
                // e-mail in bold primary colour. This tells the user which address was used.
                append(stringResource(id = R.string.green_bill_activation_success_message))
                append(" ")
                withStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.text_primary),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(viewModel.email)
                }
            },
            image = painterResource(R.drawable.illustration_electronic_invoice),
        )
    }

    // A failed init only offers closing. Both the button and the dismiss reset the init flow,
    // which removes the dialog and leaves the user on the form.
    if (initState.value.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.initFlow.reset() },
            positiveButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.initFlow.reset()
            },
            throwable = initState.value.failed,
        )
    }

    // Retry repeats the status load with the same three ids and the same flag. Cancel clears the
    // failure before going back, so the dialog does not reappear if the screen is composed again.
    if (greenBillStatusState.value.isFailed) {
        GenericDialog(
            throwable = greenBillStatusState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                viewModel.loadGreenBillStatus(
                    consumptionPlaceId!!,
                    clientId!!,
                    contractAccountNumber!!,
                    true
                )
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                viewModel.greenBillStatusFlow.reset()
                onBackClick()
            }
        )
    }

    // Retry calls activateGreenBill with no arguments, so it works from whatever the view model
    // already holds for the last attempt. Close and dismiss only clear the failure.
    if (activationState.value.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.activationTokenFlow.reset() },
            throwable = activationState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                viewModel.activateGreenBill()
            },
            negativeButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.activationTokenFlow.reset()
            },
        )
    }

    // Reached only from the success dialog's positive button. Closing it both hides it and
    // finishes the flow with onGreenBillActivated, so every success path ends in that callback.
    if (showRateAppDialog) {
        RateAppDialog(
            shouldUpdateRequirements = true,
            viewModel = viewModel.rateAppViewModel,
            onDismiss = {
                showRateAppDialog = false
                onGreenBillActivated()
            }
        )
    }
}

/**
 * A stateless form driven by its parameters. changeEmail switches the title and the button label
 * between the activation and change-e-mail variants. Only the first item of greenBillStatuses is
 * consulted, both for the prefilled e-mail and for whether the field can be edited.
 */
@Composable
fun GreenBillActivationEmailView(
    greenBillStatuses: List<GreenBillStatusItemViewModel>,
    user: User,
    changeEmail: Boolean,
    onUrlClick: (String) -> Unit,
    onActivateGreenBillClick: (email: String) -> Unit
) {
    val service = LocalRemoteConfigService.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The field starts with the first status item's e-mail. If the list is empty, or that item has
    // no e-mail, it falls back to the user's e-mail. Input goes through
    // greenBillEmailFieldTransform, and both the non-empty check and the e-mail format check must
    // pass for the field to be valid.
    val emailState = rememberFieldState(
        value = greenBillStatuses.firstOrNull()?.greenBillStatus?.email ?: user.email,
        valuePreprocessor = greenBillEmailFieldTransform,
        validator = emptyValidator(R.string.green_bill_email_error) +
                emailValidator(R.string.green_bill_email_invalid_error)
    )

    // The terms start unchecked each time the view enters composition, so the user must tick them
    // explicitly before the button proceeds.
    var termsAgreement by remember { mutableStateOf(false) }
    var agreementsError by remember { mutableStateOf(false) }

    // Raised only by the button when the terms are unchecked. Both closing paths clear the flag,
    // which is the only way the dialog goes away.
    if (agreementsError) {
        GenericDialog(
            title = stringResource(R.string.generic_error_title),
            positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                agreementsError = false
            },
            message = stringResource(R.string.green_bill_activation_agreements_error),
            onDismissRequest = { agreementsError = false }
        )
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            text = stringResource(
                if (changeEmail) R.string.green_bill_change_email_title
                else R.string.green_bill_activation_email_title
            ),
            color = colorResource(id = R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
            text = stringResource(id = R.string.green_bill_activation_email_description),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
        )

        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 30.dp, end = 24.dp),
            fieldState = emailState,
            // Editable only when the current e-mail belongs to the partner
            focusable = greenBillStatuses.firstOrNull()?.greenBillStatus?.emailRole == GreenBillEmailRole.PARTNER,
            labelResId = R.string.green_bill_email_hint,
            keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                keyboardController?.hide()
            })
        )

        AgreementCheckbox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            checked = termsAgreement,
            text = stringResource(R.string.green_bill_terms),
            onCheckedChange = {
                termsAgreement = !termsAgreement
            },
            onTextClick = { onUrlClick(service.greenBillTermsUrl) }
        )

        // The checks run in order. An invalid e-mail returns without any dialog. Unchecked terms
        // open the agreements dialog. Only when both pass is the field's current value handed to
        // onActivateGreenBillClick.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 32.dp, end = 24.dp),
            stringId = if (changeEmail) R.string.generic_save else R.string.green_bill_activation_button,
            onClick = {
                if (!emailState.valid) {
                    return@PrimaryButton
                }

                if (!termsAgreement) {
                    agreementsError = true
                    return@PrimaryButton
                }

                onActivateGreenBillClick(emailState.value)
            }
        )
    }
}

/**
 * Shows the change-e-mail variant (changeEmail is true) with one preview status item and the
 * preview user, on a white background, with no-op callbacks.
 */
@Preview
@Composable
fun GreenBillActivationEmailPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        GreenBillActivationEmailView(
            listOf(
                GreenBillStatusItemViewModel(
                    greenBillStatus = previewGreenBillStatus,
                    selectionEnabled = true
                )
            ),
            previewUser,
            true,
            {},
            {}
        )
    }
}
