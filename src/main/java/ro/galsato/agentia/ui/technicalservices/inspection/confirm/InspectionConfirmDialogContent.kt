/*
 * Shows a confirmation dialog for an inspection appointment. It asks the view model once to load
 * inspection and place data, then picks between a loader, two error dialogs and the confirm dialog
 * from three collected state flows. A full-screen box behind the dialog dismisses it when tapped.
 * Confirming runs a suspend call in a coroutine owned by this composable, and the dialog closes
 * only when that call returns true.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.confirm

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.coroutines.launch

import ro.galsato.agentia.R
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

@Composable
fun InspectionConfirmDialogContent(
    placeId: String,
    clientId: String,
    pod: String,
    ospId: String,
    onBackClick: () -> Unit,
    viewModel: InspectionConfirmViewModel = hiltViewModel()
) {
    // Keyed on the view model, so loading runs on first composition and again only if a different
    // view model instance is passed. Recomposition or new placeId, clientId or pod values do not
    // reload.
    LaunchedEffect(viewModel) {
        viewModel.loadConfirmInfo(placeId, clientId, pod)
    }
    // Tied to this composable, so the confirm coroutine launched below is cancelled if the dialog
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Each collectAsState triggers a recomposition on emission, which re-evaluates the when below.
    val inspectionData by viewModel.inspectionFlow.collectAsState()
    val placeData by viewModel.placeFlow.collectAsState()
    val confirmData by viewModel.confirmAppointmentFlow.collectAsState()

    // Tapping outside the dialog closes it, unless a confirmation is in progress
    Box(
        Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                enabled = !confirmData.isLoading,
                onClick = onBackClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Branch order sets priority. Loading beats any error, and an inspection failure is shown
        // before a confirm failure. The dialog content appears only when both loads succeed. Any
        // other mix, such as a failed place load with no other error, matches the empty else and
        // draws only the backdrop.
        when {
            // A running confirmation also swaps the dialog for the loader. Together with the
            // disabled backdrop click, this means the user cannot close the dialog mid-request.
            anyLoadingOrUninitialized(inspectionData, placeData) || confirmData.isLoading ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(320.dp)
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Loader()
                }

            inspectionData.isFailed -> {
                val retry = DialogButton(
                    text = stringResource(id = R.string.generic_retry)
                ) {
                    // Retries with the same three ids used for the first load. ospId is needed
                    // only for confirming.
                    viewModel.retryInspectionServices(placeId, clientId, pod)
                }
                val cancel = DialogButton(
                    text = stringResource(id = R.string.generic_cancel)
                ) {
                    // The inspection flow is reset before closing, so its failed value does not
                    // remain in the flow.
                    viewModel.inspectionFlow.reset()
                    onBackClick()
                }
                GenericDialogView(
                    title = stringResource(id = R.string.generic_error_title),
                    message = inspectionData.failed.message ?: "",
                    positiveButton = retry,
                    negativeButton = cancel
                )
            }

            // Offers only a close button and no retry. The confirm flow is reset before leaving.
            confirmData.isFailed -> {
                GenericDialogView(
                    title = stringResource(id = R.string.generic_error_title),
                    message = confirmData.failed.message ?: "",
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.generic_close)
                    ) {
                        viewModel.confirmAppointmentFlow.reset()
                        onBackClick()
                    }
                )
            }

            allSuccess(inspectionData, placeData) -> {
                // The inspection is used without null checks. The place is read through safe
                // calls, so a missing place or address shows an empty line.
                val inspection = inspectionData.success
                val place = placeData.success
                GenericDialogView(
                    title = stringResource(id = R.string.technical_services_confirm_title),
                    message = stringResource(id = R.string.technical_services_confirm_info),
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.technical_services_confirm_action)
                    ) {
                        coroutineScope.launch {
                            // confirmAppointment suspends and returns a Boolean. The dialog closes
                            // only on true. On false it stays open, and what it shows next depends
                            // on confirmAppointmentFlow.
                            if (viewModel.confirmAppointment(placeId, clientId, pod, ospId)) {
                                onBackClick()
                            }
                        }
                    },
                    detailsContent = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 16.dp)
                        ) {
                            TechnicalServiceSuccessValueItem(value = place?.address?.formattedAddress ?: "")
                            // The date row and the interval row below each appear only when their
                            // value is non-null. With neither, only the address is listed.
                            if (inspection.scheduleDate != null) {
                                TechnicalServiceSuccessDetailItem(
                                    header = stringResource(
                                        id = R.string.technical_services_success_date
                                    ),
                                    value = inspection.scheduleDate
                                )
                            }
                            if (inspection.scheduleTime != null) {
                                TechnicalServiceSuccessDetailItem(
                                    header = stringResource(
                                        id = R.string.technical_services_success_interval
                                    ),
                                    value = inspection.scheduleTime
                                )
                            }
                        }
                    }
                )
            }

            else -> Unit
        }
    }
}
