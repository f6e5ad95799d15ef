/*
 * Drives a green-bill activation step from a Hilt-provided view model whose five DataState flows
 * are collected as Compose state. The email form appears only once both places and user have
 * loaded, and a progress overlay covers it while any of four loads runs. Continue or Later hand
 * the field's email and an agreement flag to updateTerms. A background collector watches later
 * init results and either calls onEmailValidationRequired for a PENDING state or asks the model to
 * activate, while success and failure of each step show as dialogs whose buttons reset a flow,
 * retry or reload the user status.
 */
package ro.galsato.agentia.ui.account.terms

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
import kotlinx.coroutines.flow.drop
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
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
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset

/**
 * Works from each flow's current value on every recomposition, so each dialog below is shown
 * independently and more than one can be on screen at once. A dialog goes away only when a button
 * or dismiss resets its flow.
 */
@Composable
fun MigrationGreenBillActivationScreen(
    onEmailValidationRequired: () -> Unit,
    onUrlClick: (String) -> Unit,
    model: MigrationGreenBillActivationViewModel = hiltViewModel()
) {
    // Remembered across recompositions, so the SideEffect below reuses the same controller.
    val systemUiController = rememberSystemUiController()

    val initState = model.initFlow.collectAsState()
    val activationTokenState = model.activationTokenFlow.collectAsState()
    val placesState = model.placesFlow.collectAsState()
    val userState = model.userFlow.collectAsState()
    val acceptTermsState = model.acceptTermsFlow.collectAsState()

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, true)
    }

    // Keyed on the view model, so the collector starts once per model rather than on every
    // recomposition. Because it collects the flow directly, it reacts to each status emitted after
    // it starts; the status already held when it starts was handled before and is skipped.
    // Reading the collected state value instead could skip or repeat a transition.
    LaunchedEffect(model) {
        model.initFlow.drop(1).collect { status ->
            if (status is DataState.Success) {
                // A PENDING init result hands control to the caller and skips activation; any
                // other init state goes straight to activateGreenBill, whose result arrives in
                // activationTokenFlow.
                if (status.data.state == GreenBillInitState.PENDING) {
                    onEmailValidationRequired()
                } else {
                    model.activateGreenBill()
                }
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(top = 48.dp),
        topBar = {},
        backgroundColor = colorResource(id = R.color.white)
    ) { paddingValues ->
        ProgressOverlay(
            loading = anyLoading(
                placesState.value,
                initState.value,
                activationTokenState.value,
                userState.value
            ),
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(id = R.color.white))
        ) {
            // Copied to local vals so the Success checks below can smart-cast them to reach data.
            val places = placesState.value
            val user = userState.value
            // Until both places and user have succeeded, nothing but the white background is drawn
            // inside the overlay.
            if (places is DataState.Success && user is DataState.Success) {
                GreenBillActivationEmailView(
                    places = places.data,
                    user = user.data,
                    onUrlClick = onUrlClick,
                    onContinueClick = { email -> model.updateTerms(email, true) },
                    onLaterClick = { email -> model.updateTerms(email, false) }
                )
            }
        }
    }

    // region Dialogs
    if (activationTokenState.value.isSuccess) {
        val subtitle = buildAnnotatedString {
            append(stringResource(id = R.string.green_bill_activation_success_message) + " ")

            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.text_primary),
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(model.email.orEmpty())
            }
        }

        // OK and dismiss do the same two steps: resetting the token flow removes this dialog on
        // the next recomposition, then the user status is reloaded.
        val button = DialogButton(stringResource(id = R.string.generic_ok)) {
            model.activationTokenFlow.reset()
            model.reloadUserStatus()
        }

        GenericDialog(
            image = painterResource(id = R.drawable.illustration_electronic_invoice),
            title = stringResource(id = R.string.green_bill_activation_success_title),
            message = subtitle,
            positiveButton = button,
            onDismissRequest = {
                model.activationTokenFlow.reset()
                model.reloadUserStatus()
            }
        )
    }

    // Retry restarts init with the model's email; Cancel resets initFlow, which hides the dialog.
    if (initState.value.isFailed) {
        GenericDialog(
            throwable = initState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                model.initGreenBill(model.email!!)
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                model.initFlow.reset()
            }
        )
    }

    if (activationTokenState.value.isFailed) {
        GenericDialog(
            throwable = activationTokenState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                // Retry redoes the step that is missing. If init never ran, it starts with
                // initGreenBill, whose success the collector above turns into activation;
                // otherwise it calls activateGreenBill directly. With no email on the model the
                // button does nothing.
                if (model.email != null) {
                    if (initState.value.isUninitialized) {
                        model.initGreenBill(model.email!!)
                    } else {
                        model.activateGreenBill()
                    }
                }
            },
            negativeButton = DialogButton(stringResource(R.string.generic_close)) {
                model.activationTokenFlow.reset()
            },
            onDismissRequest = {
                model.activationTokenFlow.reset()
            }
        )
    }

    if (acceptTermsState.value.isFailed) {
        val exception = acceptTermsState.value.failed

        GenericDialog(
            throwable = exception,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                // Only an UpdateTermsException carries the email and agreement flag of the failed
                // call, so the same request can be sent again; for any other exception the button
                // sends nothing.
                if (exception is UpdateTermsException) {
                    model.updateTerms(exception.email, exception.greenBillAgreed)
                }
            }
        )
    }
    // endregion
}

/**
 * Holds only the email field, the agreement checkbox and the error-dialog flag as local state, and
 * reports the chosen email through the two callbacks.
 */
@Composable
fun GreenBillActivationEmailView(
    places: List<AccountConsumptionPlace>,
    user: User,
    onUrlClick: (String) -> Unit,
    onContinueClick: (String) -> Unit,
    onLaterClick: (String) -> Unit
) {
    val remoteConfig = LocalRemoteConfigService.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Combines both rules, so the field is valid only when it is non-empty and a well-formed
    // email.
    val validationRules = emptyValidator(R.string.green_bill_email_error)
        .plus(emailValidator(R.string.green_bill_email_invalid_error))

    val emailFieldState = rememberFieldState(user.email, { _, newValue -> newValue.trim() }, validationRules)
    // remember keeps these flags across recompositions but not across configuration changes,
    // unlike rememberSaveable.
    val termsAgreement = remember { mutableStateOf(false) }
    val agreementError = remember { mutableStateOf(false) }

    // Raised when Continue is pressed with a valid email but no agreement; OK and dismiss both
    // clear the flag.
    if (agreementError.value) {
        GenericDialog(
            title = stringResource(id = R.string.generic_error_title),
            message = stringResource(id = R.string.green_bill_activation_agreements_error),
            positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                agreementError.value = false
            },
            onDismissRequest = { agreementError.value = false }
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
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

        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, start = 24.dp, end = 24.dp),
            fieldState = emailFieldState,
            focusable = true,
            labelResId = R.string.green_bill_email_hint,
            keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    keyboardController?.hide()
                }
            )
        )

        AgreementCheckbox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, start = 24.dp, end = 24.dp),
            checked = termsAgreement.value,
            text = stringResource(id = R.string.green_bill_terms),
            onCheckedChange = {
                termsAgreement.value = !termsAgreement.value
            },
            onTextClick = {
                onUrlClick(remoteConfig.greenBillTermsUrl)
            }
        )

        Column(
            modifier = Modifier
                .padding(top = 30.dp, start = 24.dp, end = 24.dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.bg_secondary))
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(id = R.string.account_terms_agreement_greenbill_places),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )

            // Places are numbered from 1, so the first reads "1. " followed by its formatted
            // address; an empty list leaves only the heading.
            places.forEachIndexed { index, place ->
                Text(
                    text = "${index + 1}. ${place.address.formattedAddress}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
        }

        // Weight 1 takes the column's leftover height, pushing the two buttons to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Checks run in order: an invalid email stops here with no callback, then a missing
        // agreement opens the error dialog, and only with both passing does onContinueClick
        // receive the trimmed email.
        PrimaryButton(
            onClick = {
                if (emailFieldState.valid) {
                    if (!termsAgreement.value) {
                        agreementError.value = true
                    } else {
                        onContinueClick(emailFieldState.value)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            stringId = R.string.generic_continue
        )

        // Later skips both checks and passes whatever the field holds, even an empty or invalid
        // value.
        PrimaryOutlinedButton(
            onClick = { onLaterClick(emailFieldState.value) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 48.dp),
            stringId = R.string.generic_later
        )
    }
}

/**
 * Renders only the form, with no places and previewUser, so no view model is needed.
 */
@Preview
@Composable
fun GreenBillActivationPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        GreenBillActivationEmailView(
            places = emptyList(),
            user = previewUser,
            onUrlClick = {},
            onContinueClick = {},
            onLaterClick = {}
        )
    }
}
