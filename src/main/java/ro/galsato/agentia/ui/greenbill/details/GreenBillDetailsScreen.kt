/*
 * Shows the green bill details for one consumption place and drives its deactivation flow.
 * GreenBillDetailsScreen starts loading the status from the view model and reads three result
 * flows: status, deactivation reasons and deactivation. It then composes GreenBillDetailsView
 * through an overlay and layers dialogs on top according to local flags and each flow's state.
 * Deactivation runs in order: info dialog, loading of the reasons, confirmation dialog with
 * reason, request, then a success dialog that leaves the screen. Each flow that fails gets its own
 * error dialog, which either retries or resets that flow.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.contracts.contractholder.HolderLimitationDialog
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.SecondaryButton
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Deactivation dialogs appear only after the overlay sets their flags. A successful deactivation,
 * or cancelling a failed status load, ends with onBackClick.
 */
@Composable
fun GreenBillDetailsScreen(
    consumptionPlaceId: String,
    clientId: String,
    contractAccountNumber: String,
    onChangeEmailClick: (String, String) -> Unit,
    onBackClick: () -> Unit,
    viewModel: GreenBillDetailsViewModel = hiltViewModel(),
) {
    val systemUiController = rememberSystemUiController()

    val analyticsService = LocalAnalyticsService.current

    // The three collected states each feed anyLoading for the progress overlay and the isSuccess
    // or isFailed checks that choose which dialogs to compose.
    val greenBillStatus = viewModel.greenBillStatusFlow.collectAsState()
    val deactivateReasons = viewModel.deactivationReasonsFlow.collectAsState()
    val deactivation = viewModel.deactivationFlow.collectAsState()

    // The MutableState object is kept, not just the delegate, so it can be handed to the overlay,
    // which sets it from its click handler. The delegated var reads and clears it here.
    val showDeactivationDialogState = remember { mutableStateOf(false) }
    var showDeactivationDialog by showDeactivationDialogState
    var showDeactivationConfirmationDialog by remember { mutableStateOf(false) }

    // Passed to the overlay for the same reason as the deactivation dialog state.
    val showLimitationDialogState = remember { mutableStateOf(false) }
    var showLimitationDialog by showLimitationDialogState

    // Runs after every successful recomposition, so the transparent status bar with dark icons is
    // set again each time.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Keyed only on the view model, so the load runs once per view model instance. A later change
    // to the id parameters does not reload.
    LaunchedEffect(viewModel) {
        viewModel.loadGreenBillStatus(consumptionPlaceId, contractAccountNumber, clientId)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = colorResource(id = R.color.white)
            )
        },
        backgroundColor = colorResource(id = R.color.white)
    ) { paddingValues ->
        ProgressOverlay(
            loading = anyLoading(greenBillStatus.value, deactivateReasons.value, deactivation.value),
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(id = R.color.white))
        ) {
            // The overlay draws the details once the status has loaded; its click handlers log the
            // events and raise the deactivation or limitation dialogs.
            with(
                GreenBillDetailsOverlay(
                    greenBillStatus, onChangeEmailClick, consumptionPlaceId, contractAccountNumber,
                    analyticsService, showLimitationDialogState, showDeactivationDialogState,
                )
            ) { invoke() }
        }
    }


    // Stays true while the confirmation dialog is open, because only this dialog's dismiss clears
    // it.
    if (showDeactivationDialog) {
        val status = greenBillStatus.value.success.status

        GreenBillDeactivationDialog(
            greenBillStatus = status,
            onDeactivateClick = {
                if (!deactivateReasons.value.isSuccess) {
                    // Reasons are fetched only when not already loaded successfully. On the first
                    // tap the confirmation flag is set at once, but the confirmation dialog waits
                    // for the reasons.
                    viewModel.loadGreenBillDeactivationReasons()
                }

                showDeactivationConfirmationDialog = true
            },
            doOnDismiss = {
                showDeactivationDialog = false
            }
        )
    }

    // Both conditions are needed. For example, after the first tap the flag is true while the
    // reasons are still loading, so nothing shows until the reasons flow reports success.
    if (showDeactivationConfirmationDialog && deactivateReasons.value.isSuccess) {
        val reasons = deactivateReasons.value.success

        GreenBillDeactivationConfirmationDialog(
            deactivationReasons = reasons,
            onDeactivateClick = { message, reason -> viewModel.deactivateGreenBill(message, reason) },
            doOnDismiss = {
                showDeactivationConfirmationDialog = false
            }
        )
    }

    // This dialog is composed as long as the deactivation flow reports success. Both dismiss paths
    // reset the flow before navigating back.
    if (deactivation.value.isSuccess) {

        GenericDialog(
            onDismissRequest = {
                viewModel.deactivationFlow.reset()

                onBackClick()
            },
            title = stringResource(R.string.green_bill_deactivation_success_title),
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_ok),
                action = {
                    viewModel.deactivationFlow.reset()

                    onBackClick()
                }
            ),
            detailsContent = {
                val address = greenBillStatus.value.success.postalAddress?.formattedAddress ?: ""

                BoldText(
                    text = stringResource(R.string.green_bill_deactivation_success_message, address),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Lato
                )
            }
        )
    }

    // Raised by the overlay and cleared only by its own dismiss.
    if (showLimitationDialog) {
        HolderLimitationDialog(
            onDismissRequest = { showLimitationDialog = false }
        )
    }

    // Retry repeats the same load used at first composition. Cancel resets the status flow and
    // leaves the screen.
    if (greenBillStatus.value.isFailed) {
        val error = greenBillStatus.value.failed
        GenericDialog(
            throwable = error,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = { viewModel.loadGreenBillStatus(consumptionPlaceId, contractAccountNumber, clientId) }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_cancel),
                action = {
                    viewModel.greenBillStatusFlow.reset()

                    onBackClick()
                }
            )
        )
    }

    // Closing or dismissing resets the reasons flow. A successful retry lets the confirmation
    // dialog appear if its flag is still set.
    if (deactivateReasons.value.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.deactivationReasonsFlow.reset() },
            throwable = deactivateReasons.value.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = { viewModel.loadGreenBillDeactivationReasons() }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_close),
                action = { viewModel.deactivationReasonsFlow.reset() }
            )
        )
    }

    // Offers only a close action, which resets the flow so the user can try deactivating again
    // from the confirmation dialog.
    if (deactivation.value.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.deactivationFlow.reset() },
            throwable = deactivation.value.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_close),
                action = {
                    viewModel.deactivationFlow.reset()
                }
            )
        )
    }
}

/**
 * Pure layout: the callbacks are wired to the buttons as given, and the permission fields only
 * change the button colours.
 */
@Composable
fun GreenBillDetailsView(
    greenBillStatus: GreenBillStatusViewModel,
    onChangeEmailClick: () -> Unit,
    onDeactivateGreenBillClick: () -> Unit
) {
    val divisions = greenBillStatus.divisions
    // Branches are checked in order. A set holding every ContractDivision value gets the combined
    // label. For example, a set with only GAS gets the gas label. An empty set matches nothing and
    // throws IllegalStateException through error.
    val stringResId = when {
        divisions.containsAll(ContractDivision.values().toList()) -> R.string.green_bill_division_gas_elec
        divisions.contains(ContractDivision.GAS) -> R.string.general_division_gas
        divisions.contains(ContractDivision.ELECTRICITY) -> R.string.general_division_electricity
        else -> error("Empty divisions array!")
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        // The weight makes the list take the remaining height, so the button column below stays
        // pinned to the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // The first item is the header content built from the division label and the status.
            // Each later item is one consumption place.
            item {
                with(GreenBillDetailsViewContent(stringResId, greenBillStatus)) { invoke() }
            }
            // The lambda receives the item index, which GreenBillItemContent uses to pick the
            // matching consumption place.
            items(greenBillStatus.consumptionPlaces.size) {
                with(GreenBillItemContent(greenBillStatus.consumptionPlaces)) { invoke(it) }
            }
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            // The border and text conditions are logical complements of each other. With both
            // flags true, both use the enabled colour. With either flag false, both use the
            // disabled colour. The click still reaches onChangeEmailClick either way.
            PrimaryOutlinedButton(
                onClick = onChangeEmailClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 16.dp),
                borderColor = colorResource(
                    id = if (greenBillStatus.hasModifyPermission && greenBillStatus.canModifyEmail) {
                        R.color.button_primary
                    } else {
                        R.color.button_primary_disabled
                    }
                ),
                textColor = colorResource(
                    id = if (!greenBillStatus.hasModifyPermission || !greenBillStatus.canModifyEmail) {
                        R.color.button_primary_disabled
                    } else {
                        R.color.button_primary
                    }
                ),
                stringId = R.string.green_bill_details_change_email
            )
            // Red text marks the action as available only when the deactivate permission is
            // present. Otherwise the text uses the disabled colour, while the click is still
            // forwarded.
            SecondaryButton(
                onClick = onDeactivateGreenBillClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 24.dp),
                textColor = colorResource(
                    id = if (greenBillStatus.hasDeactivatePermission) {
                        R.color.text_red
                    } else {
                        R.color.button_primary_disabled
                    }
                ),
                stringId = R.string.green_bill_details_deactivate
            )
        }
    }
}

/**
 * Renders the details with the sample status and both permissions true, so the preview shows the
 * enabled button colours.
 */
@Preview
@Composable
fun GreenBillDetailsPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        GreenBillDetailsView(
            GreenBillStatusViewModel(
                status = previewGreenBillStatus,
                hasModifyPermission = true,
                hasDeactivatePermission = true
            ),
            onChangeEmailClick = {},
            onDeactivateGreenBillClick = {}
        )
    }
}
