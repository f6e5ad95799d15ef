/*
 * Shows a confirmation dialog for an extra-service appointment, driven entirely by the three state
 * flows of ExtraServicesConfirmViewModel. The view model first loads the confirmation info. The
 * dialog then shows a loader, an error dialog, or the confirmation details with an address, a date
 * and an interval. Confirming runs a suspend call on the composition's scope and leaves through
 * onBackClick only when that call returns true. The if/else chain fixes a priority: loading, then
 * extra-service failure, then place failure, then confirmation failure, then success. If no branch
 * matches, only the empty backdrop is drawn.
 */
package ro.galsato.agentia.ui.technicalservices.extra.confirm

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceSuccessDetailItem
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceSuccessValueItem
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialogView
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

/**
 * The four identifiers are passed unchanged to the view model calls. onBackClick is the single
 * exit path, used by a backdrop tap, Cancel, Close and a successful confirm.
 */
@Composable
fun ExtraServicesConfirmDialogContent(
    placeId: String,
    clientId: String,
    pod: String,
    ospId: String,
    onBackClick: () -> Unit,
    viewModel: ExtraServicesConfirmViewModel = hiltViewModel(),
) {

    // Keyed only on the view model, so the load runs once per view model instance. It is not
    // re-run on recomposition, nor when the id parameters change, because they are not keys.
    LaunchedEffect(viewModel) {
        viewModel.loadConfirmInfo(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            ospId = ospId
        )
    }

    // The scope is tied to this composable, so a pending confirmAppointment call is cancelled if
    // the dialog leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val extraServiceState by viewModel.extraServiceFlow.collectAsState()
    val placeInfoState by viewModel.placeFlow.collectAsState()
    val confirmAppointmentFlow by viewModel.confirmAppointmentFlow.collectAsState()

    // Remembered so the clickable keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The full-size box acts as a backdrop: tapping it dismisses the dialog, with no ripple
    // because indication is null. The tap is disabled while the confirmation request is loading,
    // so the dialog cannot be dismissed mid-request.
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = !confirmAppointmentFlow.isLoading,
            onClick = onBackClick
        ),
        contentAlignment = Alignment.Center
    ) {


        // Loading wins over every failure, so a retry that moves a flow back to loading replaces
        // the error dialog with the loader. A running confirmation also shows the loader even when
        // both loads have succeeded.
        if (anyLoadingOrUninitialized(extraServiceState, placeInfoState) || confirmAppointmentFlow.isLoading) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(320.dp)
                .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                // The fixed 320dp white box keeps the loader at a steady size.
                Loader()
            }
        } else if (extraServiceState.isFailed) {
            // Retry calls retryExtraServices, which takes no ospId, rather than reloading
            // everything. Cancel resets extraServiceFlow before leaving, so the failure does not
            // linger in that flow.
            GenericDialogView(
                title = stringResource(R.string.generic_error_title),
                message = extraServiceState.failed.message.orEmpty(),
                positiveButton = DialogButton(
                    text = stringResource(R.string.generic_retry),
                    action = {
                        viewModel.retryExtraServices(
                            placeId = placeId,
                            clientId = clientId,
                            pod = pod
                        )
                    }
                ),
                negativeButton = DialogButton(
                    text = stringResource(R.string.generic_cancel),
                    action = {
                        viewModel.extraServiceFlow.reset()
                        onBackClick()
                    }
                )
            )
        } else if (placeInfoState.isFailed) {
            // Retry reloads the confirmation info. Cancel resets the flow before leaving so a
            // stale failure is not shown on the next open.
            GenericDialogView(
                title = stringResource(R.string.generic_error_title),
                message = placeInfoState.failed.message.orEmpty(),
                positiveButton = DialogButton(
                    text = stringResource(R.string.generic_retry),
                    action = {
                        viewModel.loadConfirmInfo(
                            placeId = placeId,
                            clientId = clientId,
                            pod = pod,
                            ospId = ospId
                        )
                    }
                ),
                negativeButton = DialogButton(
                    text = stringResource(R.string.generic_cancel),
                    action = {
                        viewModel.placeFlow.reset()
                        onBackClick()
                    }
                )
            )
        } else if(confirmAppointmentFlow.isFailed) {

            // A failed confirmation offers only Close, which resets confirmAppointmentFlow and
            // leaves. The user has no retry from this screen.
            GenericDialogView(
                title = stringResource(R.string.generic_error_title),
                message = confirmAppointmentFlow.failed.message.orEmpty(),
                positiveButton = DialogButton(
                    text = stringResource(R.string.generic_close),
                    action = {
                        viewModel.confirmAppointmentFlow.reset()
                        onBackClick()
                    }
                )
            )
        }else if (allSuccess(extraServiceState, placeInfoState)) {
            // The extra-service result is cast as non-null, while the place result is cast as
            // nullable. A missing place therefore only blanks the address instead of hiding the
            // dialog.
            val ongoingExtraServiceItemViewModel = (extraServiceState.success as OngoingExtraServiceItemViewModel)
            val accountPlaceInfo = (placeInfoState.success as AccountConsumptionPlace?)


            // The confirmation dialog has a positive action only, so the user backs out by tapping
            // the backdrop.
            GenericDialogView(
                title = stringResource(R.string.technical_services_confirm_title),
                message = stringResource(R.string.technical_services_confirm_info),
                positiveButton = DialogButton(
                    text = stringResource(R.string.technical_services_confirm_action),
                    action = {
                        coroutineScope.launch {
                            // confirmAppointment returns a Boolean, and only true closes the
                            // dialog. On false the dialog stays, and whatever state
                            // confirmAppointmentFlow then holds decides which branch is drawn.
                            val success = viewModel.confirmAppointment(placeId, clientId, pod, ospId)
                            if (success) {
                                onBackClick()
                            }
                        }
                    }
                ),
                detailsContent = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 16.dp),
                    ) {
                        // The address is always shown, with a null place or address giving an
                        // empty string.
                        TechnicalServiceSuccessValueItem(accountPlaceInfo?.address?.formattedAddress.orEmpty())

                        // The date and interval rows are each shown only when their value is
                        // non-null, so either or both may be absent.
                        if (ongoingExtraServiceItemViewModel.formattedDate != null) {
                            TechnicalServiceSuccessDetailItem(stringResource(R.string.technical_services_success_date), ongoingExtraServiceItemViewModel.formattedDate)
                        }

                        if (ongoingExtraServiceItemViewModel.time != null) {
                            TechnicalServiceSuccessDetailItem(stringResource(R.string.technical_services_success_interval), ongoingExtraServiceItemViewModel.time)
                        }
                    }
                }
            )
        }
    }
}
