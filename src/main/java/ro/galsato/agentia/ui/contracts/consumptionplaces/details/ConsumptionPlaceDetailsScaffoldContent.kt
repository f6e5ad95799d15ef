/*
 * Draws the body of the consumption place details screen once the place has loaded. A progress
 * overlay covers the body while the place state is loading or uninitialized, or while a delete is
 * running. When the place state is a success, the details content is drawn. Its callbacks are
 * built from the view model, the alias field state, the permission state and the bottom sheet
 * state. Opening the icon sheet runs in the given coroutine scope because showing the sheet is a
 * suspend call. Green-bill clicks may log an analytics event and are then always passed on to the
 * caller.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ro.galsato.agentia.R
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess

/**
 * The screen's scaffold body; the states are read during composition, so changes to them
 * recompose this content. Takes the scaffold's inner padding so the content stays clear of the
 * bars.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ConsumptionPlaceDetailsScaffoldContent(
    values: PaddingValues,
    placeState: State<DataState<ContractConsumptionPlaceDetailsViewModel>>,
    deleteState: State<DataState<Boolean>>,
    aliasFieldState: FieldStateImpl,
    aliasSaveState: State<DataState<Unit>>,
    storagePermissionState: PermissionState,
    viewModel: ConsumptionPlaceDetailsViewModel,
    onDownloadChange: (DownloadFileInfo) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    analyticsService: AnalyticsService,
    onGreenBillStatusDetailsClick: (Boolean, String, String) -> Unit
) {
        // The overlay checks the loading state of the place and the delete together, so either one
        // being in progress blocks interaction. The overlay uses the same background colour as the
        // content.
        ProgressOverlay(
            loading = anyLoadingOrUninitialized(placeState.value) || deleteState.value.isLoading,
            modifier = Modifier
                .padding(values)
                .fillMaxSize()
                .background(colorResource(id = R.color.bg_main)),
            overlayColor = colorResource(id = R.color.bg_main)
        ) {
            // Content is drawn only for a successful place state. On error, nothing is drawn
            // inside the overlay, and reading success on any other state is avoided.
            if (placeState.value.isSuccess) {
                // The alias save spinner follows only aliasSaveState, separately from the overlay,
                // so saving an alias does not cover the whole screen.
                ConsumptionPlaceDetailsContent(
                    aliasSaveWorking = aliasSaveState.value.isLoading,
                    aliasFieldState = aliasFieldState,
                    place = placeState.value.success,
                    onDownloadClick = DownloadContractCallback(
                        storagePermissionState = storagePermissionState,
                        viewModel = viewModel,
                        onDownloadChange = onDownloadChange
                    ),
                    onSaveAliasClick = ChangeAliasCallback(
                        viewModel = viewModel,
                        aliasFieldState = aliasFieldState
                    ),
                    onChangeIconClick = {
                        coroutineScope.launch { sheetState.show() }
                    },
                    onGreenBillStatusDetailsClick = { defaultMailToBilling, consumptionPlaceId, contractAccountNumber ->
                        if (!defaultMailToBilling) {
                            // The event is logged only when defaultMailToBilling is false. The
                            // caller's callback runs in both cases, after any logging.
                            analyticsService.logEvent("click_activate_email_invoice") {
                                // The event carries the identifiers passed back by the content, so
                                // each logged click can be traced to a specific place and account.
                                value("consumptionPlaceId", consumptionPlaceId)
                                value("contractAccountNumber", contractAccountNumber)
                            }
                        }

                        onGreenBillStatusDetailsClick(defaultMailToBilling, consumptionPlaceId, contractAccountNumber)
                    }
                )
            }
        }
    }
