/*
 * Shows a terms screen where the user must tick privacy and terms agreements before continuing,
 * plus a green bill opt-in that appears only when the view model reports it active. Two view model
 * state flows drive the screen. greenBillActivatedFlow decides whether the third checkbox appears,
 * and it keeps the progress overlay up until it holds a result. acceptTermsFlow tracks the terms
 * update; while it loads the overlay shows, and when it fails an error dialog resets it. The ticks
 * live in local saveable state and reach the view model only through the agree button, which
 * either navigates to the green bill flow or accepts terms directly.
 */
package ro.galsato.agentia.ui.account.terms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.AgreementCheckbox
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isUninitializedOrLoading
import ro.galsato.agentia.utils.orFalse
import ro.galsato.agentia.utils.reset

/**
 * Callers supply navigation. onUrlClick opens the policy links read from remote config, and
 * onNavigateToGreenBill takes over when the user opts in. The view model defaults to a
 * Hilt-provided instance.
 */
@Composable
fun AccountTermsScreen(
    onUrlClick: (url: String) -> Unit,
    onNavigateToGreenBill: () -> Unit,
    viewModel: AccountTermsViewModel = hiltViewModel()
) {
    val systemController = rememberSystemUiController()
    val remoteConfig = LocalRemoteConfigService.current
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time, not only once.
    SideEffect {
        systemController.setStatusBarColor(Color.Transparent, darkIcons = true)
    }

    // Both flows are read as Compose state, so each emission recomposes the screen and
    // re-evaluates the overlay, checkbox and dialog conditions.
    val greenBillActivatedFlow = viewModel.greenBillActivatedFlow.collectAsState()
    val acceptTermsFlow = viewModel.acceptTermsFlow.collectAsState()

    // rememberSaveable keeps the ticks across configuration changes. Every agreement starts
    // unticked, so nothing counts as agreed by default.
    val agreementGdprChecked = rememberSaveable { mutableStateOf(false) }
    val agreementTermsChecked = rememberSaveable { mutableStateOf(false) }
    val agreementGreenBillChecked = rememberSaveable { mutableStateOf(false) }
    // This flag only controls the validation dialog below. The agree button sets it, and either
    // dialog action clears it.
    val agreementsError = rememberSaveable { mutableStateOf(false) }

    val scrollState = rememberScrollState()

    // The form is covered while the terms update is in flight. It is also covered while the green
    // bill status is still uninitialized or loading, so the user cannot submit before the checkbox
    // list is final.
    ProgressOverlay(
        loading = acceptTermsFlow.value.isLoading || greenBillActivatedFlow.value.isUninitializedOrLoading,
        modifier = Modifier.fillMaxSize()
    ) {
        // Any state other than success counts as not activated, including loading and failed. For
        // example, a failed status lookup hides the offer, and the agree button then accepts terms
        // without the green bill.
        val greenBillActivated = greenBillActivatedFlow.value.successOrNull.orFalse()

        // The column scrolls because the fixed top paddings, such as 100 dp above the image and 60
        // dp above the button, can exceed short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 24.dp, end = 24.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.illustration_terms),
                contentDescription = null,
                modifier = Modifier.padding(top = 100.dp)
            )

            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(id = R.string.account_terms_title),
                color = colorResource(id = R.color.text_primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )

            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.account_terms_description),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center
            )

            // Each tap flips the stored tick. Tapping the label instead opens the privacy policy
            // URL from remote config.
            AgreementCheckbox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 44.dp),
                checked = agreementGdprChecked.value,
                text = stringResource(id = R.string.account_terms_agreement_gdpr),
                onCheckedChange = { agreementGdprChecked.value = !agreementGdprChecked.value },
                onTextClick = { onUrlClick(remoteConfig.privacyPolicyUrl) },
                textColor = colorResource(id = R.color.text_primary),
            )

            // Same behaviour as the privacy checkbox, but the label opens the terms URL from
            // remote config.
            AgreementCheckbox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                checked = agreementTermsChecked.value,
                text = stringResource(id = R.string.account_terms_agreement_terms),
                onCheckedChange = { agreementTermsChecked.value = !agreementTermsChecked.value },
                onTextClick = { onUrlClick(remoteConfig.termsUrl) },
                textColor = colorResource(id = R.color.text_primary),
            )

            if (greenBillActivated) {
                // This label has no link, so tapping the text toggles the tick just like the box
                // does.
                AgreementCheckbox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    checked = agreementGreenBillChecked.value,
                    text = stringResource(id = R.string.account_terms_agreement_greenbilll),
                    onCheckedChange = { agreementGreenBillChecked.value = !agreementGreenBillChecked.value },
                    onTextClick = { agreementGreenBillChecked.value = !agreementGreenBillChecked.value },
                    textColor = colorResource(id = R.color.text_primary),
                )
            }

            // Both the privacy and the terms ticks are required. The green bill tick is optional
            // and only chooses which path the button takes.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 60.dp, bottom = 8.dp),
                onClick = {
                    if (agreementGdprChecked.value && agreementTermsChecked.value) {
                        // The green bill path is taken only when the offer is shown and ticked; a
                        // stale tick while the offer is hidden falls through to accepting terms
                        // without the green bill.
                        if (greenBillActivated && agreementGreenBillChecked.value) {
                            onNavigateToGreenBill.invoke()
                        } else {
                            // Only this branch calls updateTerms on this screen. The opt-in branch
                            // navigates away without updating terms here.
                            viewModel.updateTerms(greenBillAgreed = false)
                        }
                    } else {
                        // Missing either required tick shows the error dialog and leaves all ticks
                        // unchanged.
                        agreementsError.value = true
                    }
                },
                stringId = R.string.account_terms_agree
            )

            // Logout is offered regardless of the ticks, since it does not read any of them.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = { viewModel.logout() }
            ) {
                Text(
                    text = stringResource(id = R.string.account_terms_logout),
                    color = colorResource(id = R.color.text_error),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
            }
        }
    }

    // The validation dialog stays until the user presses OK or dismisses it, and both reset the
    // same flag.
    if (agreementsError.value) {
        GenericDialog(
            title = stringResource(id = R.string.generic_error_title),
            message = stringResource(id = R.string.register_agreements_error),
            positiveButton = DialogButton(stringResource(id = R.string.generic_ok)) {
                agreementsError.value = false
            },
            onDismissRequest = {
                agreementsError.value = false
            },
        )
    }

    // Both the close button and dismissal reset acceptTermsFlow. That hides this dialog and leaves
    // the flow out of the loading state, so the overlay does not return.
    if (acceptTermsFlow.value.isFailed) {
        GenericDialog(
            throwable = acceptTermsFlow.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close)) { viewModel.acceptTermsFlow.reset() },
            onDismissRequest = { viewModel.acceptTermsFlow.reset() }
        )
    }
}

/**
 * The preview passes no-op callbacks and relies on the default view model parameter.
 */
@Preview(showSystemUi = true)
@Composable
fun AccountTermsScreenPreview() {
    AccountTermsScreen(
        onUrlClick = {},
        onNavigateToGreenBill = {}
    )
}
