/*
 * Shows a consent dialog for technical services tied to one place, client and pod, and moves on
 * once consent is given. On first composition it asks the view model to load any existing
 * agreement and navigates straight away if that agreement is already accepted. Otherwise the
 * screen renders from two view model flows, the load status and the save status. From the dialog
 * the user can accept (saved through the view model, navigating only on a true result), decline,
 * open the privacy policy, or retry or cancel after an error. Taps on the backdrop go back, except
 * while a save is in progress.
 */
package ro.galsato.agentia.ui.technicalservices.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialogView
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.isUninitializedOrLoading
import ro.galsato.agentia.utils.reset

@Composable
fun TechnicalServicesAgreementDialogContent(
    placeId: String,
    clientId: String,
    pod: String,
    onNavigateToNextAction: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: TechnicalServicesAgreementViewModel = hiltViewModel()
) {
    val remoteConfigService = LocalRemoteConfigService.current
    val uriHandler = LocalUriHandler.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the view model, so the load runs once per view model instance rather than on every
    // recomposition; a null result or an unaccepted agreement leaves the user on this screen.
    LaunchedEffect(viewModel) {
        viewModel.loadAgreement(placeId, clientId, pod)?.let {
            // if there is a request
            // and the status is accepted
            if (it.accepted) {
                // then proceed directly
                onNavigateToNextAction()
            }
        }
    }

    val agreementState by viewModel.agreementStatusFlow.collectAsState()
    val saveState by viewModel.saveAgreementFlow.collectAsState()

    // The full-screen box acts as a backdrop with no ripple, and a tap on it calls onBackClick. It
    // is disabled while saveState is loading, so a tap there cannot leave the screen while the
    // accept request is still running.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                indication = null,
                interactionSource = MutableInteractionSource(),
                enabled = saveState.isLoading.not(),
                onClick = onBackClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Branch order matters. The consent dialog shows only when the load succeeded and no save
        // has started yet. Any loading, of either flow, shows the loader before failures are
        // checked. For example, a successful load followed by a failed save skips the first three
        // branches and reaches the retry dialog.
        when {
            agreementState.isSuccess && saveState.isUninitialized -> {
                GenericDialogView(
                    title = stringResource(id = R.string.technical_services_agreement_title),
                    message = stringResource(id = R.string.technical_services_agreement_info),
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.technical_services_agreement_agree)
                    ) {
                        // The accept call runs in the composition's coroutine scope, so it
                        // outlives the click handler but is cancelled if this content leaves
                        // composition.
                        coroutineScope.launch {
                            viewModel.acceptTechnicalServicesAgreement(
                                placeId = placeId,
                                client = clientId,
                                pod = pod
                            ).takeIf {
                                // takeIf turns a false result into null, so navigation happens
                                // only on true; on false the screen stays, and saveState decides
                                // what is drawn next.
                                it
                            }?.let {
                                onNavigateToNextAction()
                            }
                        }
                    },
                    negativeButton = DialogButton(
                        text = stringResource(id = R.string.technical_services_agreement_disagree),
                        action = onBackClick
                    ),
                    detailsContent = {
                        TextButton(
                            onClick = {
                                uriHandler.openUri(remoteConfigService.privacyPolicyUrl)
                            },
                            contentPadding = PaddingValues(all = 0.dp)
                        ) {
                            Text(text = stringResource(id = R.string.privacy_policy))
                        }
                    }
                )
            }
            // A fixed 240 dp white box with a loader stands in for the dialog while the agreement
            // loads or a save is pending.
            agreementState.isUninitializedOrLoading || saveState.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Loader()
                }
            }
            // Closing resets the load status before going back, so this flow no longer holds the
            // failure.
            agreementState.isFailed -> {
                GenericDialogView(
                    title = stringResource(id = R.string.generic_error_title),
                    message = errorMessageFromException(agreementState.failed),
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.generic_close),
                        action = {
                            viewModel.agreementStatusFlow.reset()
                            onBackClick()
                        }
                    )
                )
            }
            // Retry repeats the same accept call as the consent dialog. Cancel resets the save
            // status, which the first branch requires to be uninitialized before it can show the
            // consent dialog again.
            saveState.isFailed -> {
                GenericDialogView(
                    title = stringResource(id = R.string.generic_error_title),
                    message = errorMessageFromException(saveState.failed),
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.generic_retry)
                    ) {
                        coroutineScope.launch {
                            viewModel.acceptTechnicalServicesAgreement(
                                placeId = placeId,
                                client = clientId,
                                pod = pod
                            ).takeIf {
                                it
                            }?.let {
                                onNavigateToNextAction()
                            }
                        }
                    },
                    negativeButton = DialogButton(
                        text = stringResource(id = R.string.generic_cancel),
                        action = {
                            viewModel.saveAgreementFlow.reset()
                            onBackClick()
                        }
                    )
                )
            }
        }
    }
}
